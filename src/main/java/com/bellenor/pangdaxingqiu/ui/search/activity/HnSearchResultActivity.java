/*
 * Hosts a two-page search screen, users then rooms, that share one search box. The "searchKey"
 * launch extra fills the box in onCreateNew. initViewPager then builds tab titles and fragments in
 * matching order, and each title bean also stores the key. The keyboard's search action trims the
 * box text and passes it directly to the fragment on the current page, while setSearchKey instead
 * posts the key on the default EventBus with the current page index. Switching pages empties the
 * box, and touching the pager, pausing the screen or pressing search hides the soft keyboard.
 */
package com.bellenor.pangdaxingqiu.ui.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.tab.listener.OnTabSelectListener;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnEditText;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.event.HnSearchEvent;
import com.bellenor.pangdaxingqiu.ui.search.fragment.HnSearchRoomFragment;
import com.bellenor.pangdaxingqiu.ui.search.fragment.HnSearchUserFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class HnSearchResultActivity extends BaseActivity {
    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mEtSearch)
    HnEditText mEtSearch;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mLlClick)
    LinearLayout mLlClick;
    /**
     * Titles and fragments must stay in the same order, with index 0 for the user search and index
     * 1 for the room search, because the search action depends on that pairing.
     */
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private String mSearchKey;

    /**
     * Opens the screen with the key under the "searchKey" extra, the same name that onCreateNew
     * reads back.
     */
    public static void luncher(Activity context, String searchKey) {
        context.startActivity(new Intent(context, HnSearchResultActivity.class).putExtra("searchKey", searchKey));
    }

    @Override
    public void getInitData() {

    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_search_result;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setContentLayoutColor(com.bellenor.pangdaxingqiu.R.color.white);
        setShowTitleBar(false);
        mSearchKey = getIntent().getStringExtra("searchKey");
        mEtSearch.setText(mSearchKey);
        initViewPager();


    }

    private void initViewPager() {
        mTitles.add(new HnTabCateBean("0", "找用户", mSearchKey));
        mTitles.add(new HnTabCateBean("1", "找房间", mSearchKey));
        mFragments.add(HnSearchUserFragment.getInstance());
        mFragments.add(HnSearchRoomFragment.getInstance());
        // With two tabs the limit is 2, so both pages stay alive and the search switch below can
        // reach either fragment.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mViewPager.setAdapter(new HnTabPagerLazyAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mSlidTab.setViewPager(mViewPager);
        mSlidTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Each page change wipes the typed key, so a new search has to be entered for the
                // newly selected tab.
                if (mEtSearch != null) {
                    mEtSearch.setText("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Returning true consumes the search action, even in the empty-key case where only a toast
        // appears; any other action returns false so the editor handles it as usual.
        mEtSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软键盘
                HnSystemUtils.hideSoftInput(mEtSearch);
                // The trimmed text replaces mSearchKey before the empty check, so a blank entry
                // such as "   " still overwrites the previous key with an empty string.
                mSearchKey = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(mSearchKey)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.search_hint));
                    return true;
                }
                if (mViewPager != null && mFragments.size() > 1) {
                    if (mViewPager.getCurrentItem() < mFragments.size()) {
                        int position = mViewPager.getCurrentItem();
                        // The page index picks the fragment and also goes into the event. For
                        // example, on the room tab position 1 calls searchRoom with
                        // HnSearchEvent(key, 1); the instanceof checks skip the call when the list
                        // holds another type at that index.
                        switch (position) {
                            case 0:
                                if (mFragments.get(0) instanceof HnSearchUserFragment) {
                                    ((HnSearchUserFragment) mFragments.get(0)).searchUser(new HnSearchEvent(mSearchKey, 0));
                                }
                                break;
                            case 1:
                                if (mFragments.get(1) instanceof HnSearchRoomFragment) {
                                    ((HnSearchRoomFragment) mFragments.get(1)).searchRoom(new HnSearchEvent(mSearchKey, 1));
                                }
                                break;
                        }
                    }
                }
                return true;
            }
            return false;
        });
        Observable<CharSequence> mSearchUserObservable = RxTextView.textChanges(mEtSearch).debounce(200, TimeUnit.MILLISECONDS);
        mSearchUserObservable.observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                    }
                });
        ChatUiUtils.saveKeyboardHeight(this);
        // Returning false lets the pager still receive the touch, so swiping keeps working while
        // the keyboard is dismissed.
        mViewPager.setOnTouchListener((View v, MotionEvent event) -> {
            //隐藏软键盘
            HnSystemUtils.hideSoftInput(mEtSearch);
            return false;
        });
    }

    public void setCurrentItem(int pos) {
        // Positions above 4 are ignored, and any other value goes straight to the pager.
        if (pos > 4) {
            return;
        }
        mViewPager.setCurrentItem(pos);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HnUtils.hideSoftInputFrom(mEtSearch, this);
    }

    /**
     * Both the back icon and the cancel text close the screen without searching.
     */
    @OnClick({R.id.ivBack, com.bellenor.pangdaxingqiu.R.id.mTvCancel})
    public void onViewClicked() {
        finish();
    }

    /**
     * Unlike the keyboard action, this path does not call a fragment directly. It sets the box and
     * posts an HnSearchEvent with the current page index, for example (key, 0) while the user tab
     * is shown, for subscribers on the default EventBus.
     */
    public void setSearchKey(String searchKey) {
        mEtSearch.setText(searchKey);
        mSearchKey = searchKey;
        EventBus.getDefault().post(new HnSearchEvent(mSearchKey, mViewPager.getCurrentItem()));
    }
}
