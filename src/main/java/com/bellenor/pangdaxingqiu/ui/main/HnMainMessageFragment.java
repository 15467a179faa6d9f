/*
 * Runs the message screen: a tab strip over a ViewPager whose pages are built in fetchData,
 * buttons that clear messages or open the hot-chat and attention screens, and a draggable float
 * that checks location permission before opening the chat match screen. initView wires the status
 * bar view and the float listener. fetchData calls initFragments, which fills mFragments and
 * mTitles in step and binds the adapter and tab strip. It also adds a page listener that restyles
 * titles and toggles the clear button and the host activity's tab bar. Visibility changes from
 * setUserVisibleHint reach the child fragment at the current page index as pageResume or
 * pagePause.
 */
package com.bellenor.pangdaxingqiu.ui.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.bean.HnTabCateBean;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.view.HnMoveLinerLayout;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatMatchActivity;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnHotChatFragment;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnMessageFragment;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnAttentionActivity;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHotChatActivity;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomeAttentionFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息主页面
 */
public class HnMainMessageFragment extends HnViewPagerBaseFragment {


    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTvNeglect)
    ImageView mTvNeglect;

    @BindView(R.id.mIvHotChat)
    ImageView mIvHotChat;

    @BindView(com.daliwangluo.voiceapp.R.id.viewStatus)
    View viewStatus;


    @BindView(R.id.mLlMoveView)
    HnMoveLinerLayout mLlMoveView;

    /**
     * Parallel to mTitles: entry i of each list describes the same page, and initFragments always
     * rebuilds both together.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity.addRelateStatusBar(viewStatus);
        if (mLlMoveView != null) {
            mLlMoveView.setOnFloatClickListener(new HnMoveLinerLayout.OnClickListener() {
                @Override
                public void onClick() {
                    if (mActivity == null) return;
                    // showDoing starts a busy state that both the granted and denied callbacks end
                    // with done() before moving on.
                    mActivity.showDoing("", null);
                    HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new
                                                                                             HnCheckPermissionUtil.OnCheckPermissionListener() {
                        @Override
                        public void onGranted() {
                            // The permission result may come back after the fragment has left its
                            // activity, so both references are checked before any UI call.
                            if (getActivity() == null) return;
                            if (mActivity == null) return;
                            mActivity.done();
                            openActivity(HnChatMatchActivity.class);
                        }

                        @Override
                        public void onDenied(String permission) {
                            if (getActivity() == null) return;
                            if (mActivity == null) return;
                            mActivity.done();
                            // Denial still opens the match screen; the toast only tells the user
                            // that location improves matching.
                            openActivity(HnChatMatchActivity.class);
                            HnToastUtils.showCenterToast(R.string.open_location_have_match_good_user);

                        }

                        @Override
                        public void rationale(boolean isForever) {

                        }
                    }).checkPermission(mActivity, Permission.Group.LOCATION);
                }
            });
        }
    }


    private void initFragments() {
        // Clearing first lets fetchData run again without appending duplicate pages and titles.
        mFragments.clear();
        mTitles.clear();

        mTitles.add(new HnTabCateBean("home", HnUiUtils.getString(R.string.main_msg), "1"));
        mFragments.add(HnMessageFragment.newInstance());

        // This check comes after the lists are filled, so a detached fragment keeps its page
        // entries but gets no adapter.
        if (mActivity == null || getActivity() == null) return;
        HnTabPagerLazyAdapter adapter = new HnTabPagerLazyAdapter(getChildFragmentManager(),
                                                                  mFragments,
                                                                  mTitles);
        // A limit equal to the page count keeps every page alive, so switching tabs never
        // recreates them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);
        mSlidTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // The page listener is added only after this, so selecting page 0 fires no callback and
        // the title style must be set directly.
        setCheckTitle(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setCheckTitle(i);
                // The clear-messages button shows only on page 0.
                if (mTvNeglect != null) mTvNeglect.setVisibility(i == 0 ? View.VISIBLE :
                        View.GONE);
                // Page index 2 hides the host activity's tabs and any other index shows them; the
                // cast requires the host to be HnMainActivity.
                if (i == 2) {
                    ((HnMainActivity) getActivity()).setTabVisibility(false);
                } else {
                    ((HnMainActivity) getActivity()).setTabVisibility(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Enlarges and bolds the title at position and resets all others; with three titles and
     * position 1, title 1 gets 20 bold while titles 0 and 2 get 15 normal. Exceptions from the tab
     * layout are caught and ignored.
     */
    private void setCheckTitle(int position) {
        if (mActivity == null) return;
        if (mSlidTab == null) return;
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == position) {
                    setTabTextStateTitle(position, true, mSlidTab);
                } else {
                    setTabTextStateTitle(i, false, mSlidTab);
                }
            }
        } catch(Exception e) {}
    }

    protected void setTabTextStateTitle(int index, boolean isSelect, SlidingTabLayout tab) {
        if (tab == null) return;
        // The tab layout can return null for an index it has no title view for.
        TextView titleView = tab.getTitleView(index);
        if (titleView != null) {
            // setTextSize with one argument uses scaled pixels.
            titleView.setTextSize(isSelect ? 20 : 15);
            titleView.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    @Override
    public void fetchData() {

        // Pages are set up here rather than in initView, and each call rebuilds them from scratch.
        initFragments();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_message;
    }

    @OnClick({R.id.mTvNeglect, R.id.mIvHotChat,R.id.mIvAttention})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvNeglect:
                // Acts only when page 0 is showing and has been built; the cast relies on
                // initFragments putting the HnMessageFragment first.
                if (mViewPager.getCurrentItem() == 0 && mFragments.size() > 0) {
                    ((HnMessageFragment) mFragments.get(0)).clearAllMessage();
                }
                break;
            case R.id.mIvHotChat:
                HnHotChatActivity.lunch(mActivity);
                break;

            case R.id.mIvAttention:
                HnAttentionActivity.lunch(mActivity);
                break;

            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each visibility change is passed on to the child page that is currently selected.
        if(isVisibleToUser){
            pageResume();
        }else {
            pagePause();
        }
    }

    public void pageResume() {
        pageChildResume();
    }

    public void pageChildResume() {
        // Before binding or before initFragments runs, there is nothing to forward to: an empty
        // list with current item 0 gives 0 >= 0 and returns.
        if (mViewPager == null || mViewPager.getCurrentItem() >= mFragments.size()) return;
        // The child type is chosen by index, so the order of these cases must match the order in
        // which initFragments adds pages.
        switch (mViewPager.getCurrentItem()) {
            case 0:
                ((HnMessageFragment) mFragments.get(mViewPager.getCurrentItem())).pageResume();
                break;
            case 1:
                ((HnHomeAttentionFragment) mFragments.get(mViewPager.getCurrentItem())).pageResume();
                break;
            case 2:
                ((HnHotChatFragment) mFragments.get(mViewPager.getCurrentItem())).pageResume();
                break;

            default:
                break;
        }
    }


    public void pagePause() {
        if (mViewPager == null || mViewPager.getCurrentItem() >= mFragments.size()) return;
        switch (mViewPager.getCurrentItem()) {
            case 0:
                ((HnMessageFragment) mFragments.get(mViewPager.getCurrentItem())).pagePause();
                break;
            case 1:
                ((HnHomeAttentionFragment) mFragments.get(mViewPager.getCurrentItem())).pagePause();
                break;
            case 2:
                ((HnHotChatFragment) mFragments.get(mViewPager.getCurrentItem())).pagePause();
                break;

            default:
                break;
        }
    }


    /**
     * Asks the first page to refresh its header message count, but only after the pages exist.
     */
    public void initHeadMsgNum() {
        if(mFragments.size()>0){
            ((HnMessageFragment)mFragments.get(0)).initHeadMsgNum();
        }

    }

    /**
     * Returns the pager to the first page; does nothing before the views are bound.
     */
    public void setViewPagerCurrentItem() {
        if (mViewPager == null) return;
        mViewPager.setCurrentItem(0);
    }
}
