/*
 * Shows three tabbed pages (hot chat hall, gift headlines, love wall) in a ViewPager linked to a
 * sliding tab strip, opening at the tab index and room id passed in the intent. onCreateNew reads
 * the room id, falling back to "-1", registers this activity as the HnHomeBiz request listener,
 * then builds the pages. The first onResume only marks setup as finished; each later resume or
 * pause is forwarded to the page on screen when it is the first or second tab. The question icon
 * opens a rules popup whose text comes from setMostRichRule, and a user-detail request can open a
 * profile dialog whose "atUser" action reaches the hot chat page.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnUserMessageDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.ui.chat.dialog.HnMostRichQuestionPop;
import com.bellenor.pangdaxingqiu.ui.chat.dialog.HnUserMsgDialog;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnHotChatFragment;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnLoveWallFragment;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnRichFragment;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnMostRichModel;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnChatPublicAndRichActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.ivQuestion)
    ImageView ivQuestion;
    /**
     * Kept in step with mTitles: the fragment at each index is the page shown under the title at
     * the same index, and the adapter receives both lists together.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    //热聊大厅fragment
    private HnHotChatFragment mHotChatFragment;
    /**
     * Created lazily by whichever of showQuestionWindow or setMostRichRule runs first and reused
     * by the other, so rule text set before the icon is tapped is kept.
     */
    private HnMostRichQuestionPop mPopWindow;
    /**
     * "-1" is the value used whenever no usable room id arrives in the intent.
     */
    private String mRoomId="-1";
    /**
     * False until the first onResume completes, so the resume that follows creation does not
     * forward pageResume; onDestroy sets it back to false.
     */
    private boolean isInitFinish = false;
    private HnHomeBiz mHomeBiz;

    /**
     * tab is the page index to open: 0 hot chat, 1 gift headlines, 2 love wall, following the
     * order pages are added in initFragments.
     */
    public static void actionStart(Activity mActivity,int tab,String roomId) {
        mActivity.startActivity(new Intent(mActivity, HnChatPublicAndRichActivity.class).putExtra("position",tab).putExtra("roomId",roomId));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_chat_public_and_rich;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setMainColorTitleBar();
        setShowTitleBar(false);
        // getStringExtra gives null when the extra is absent; TextUtils.isEmpty treats both null
        // and "" as empty, so either case becomes "-1".
        mRoomId=getIntent().getStringExtra("roomId");
        if(TextUtils.isEmpty(mRoomId)){
            mRoomId="-1";
        }
        mHomeBiz = new HnHomeBiz(this);
        mHomeBiz.setListener(this);
        initFragments();
    }

    @Override
    public void getInitData() {

    }

    /**
     * Clearing both lists first keeps a repeated call from duplicating pages. The add order fixes
     * tab positions, and the casts in onResume and onPause depend on index 0 being
     * HnHotChatFragment and index 1 being HnRichFragment.
     */
    private void initFragments() {
        mTitles.clear();
        mFragments.clear();
        mTitles.add(new HnTabCateBean("home", "热聊大厅", "-1"));
        mHotChatFragment = HnHotChatFragment.newInstance("home");
        mFragments.add(mHotChatFragment);
        mTitles.add(new HnTabCateBean("-1", "礼物头条"));
        mFragments.add(new HnRichFragment());
        mTitles.add(new HnTabCateBean("-1", "表白墙"));
        mFragments.add(new HnLoveWallFragment());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        HnTabPagerLazyAdapter mFollowAdapter = new HnTabPagerLazyAdapter(getSupportFragmentManager(), mFragments, mTitles);
        // The limit equals the page count (3), so every page stays alive once it has been created
        // instead of being destroyed when scrolled away.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mFollowAdapter);
        mSlidTab.setViewPager(mViewPager);
        // Runs after the adapter and tab strip are attached so the strip shows the selected tab; a
        // missing "position" extra opens tab 0.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position",0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInitFinish = false;
    }

    @OnClick({com.daliwangluo.voiceapp.R.id.ivBack, R.id.ivQuestion})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.daliwangluo.voiceapp.R.id.ivBack:
                finish();
                break;
            // The popup is anchored to the tapped icon.
            case R.id.ivQuestion:
                showQuestionWindow(view);
                break;
            case R.id.tvEatWatermelon:
                HnToastUtils.showCenterToast("去围观");
                break;
        }
    }

    @Override
    public void requestSuccess(final String requestKey, String message, Object data) {

    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(final String requestKey, int errorType, final String msg) {

    }

    /**
     * Posts to_user_id as a multipart request to the user index endpoint; on success it opens
     * HnUserMsgDialog with the returned data, the user id and mRoomId, and an "atUser" action
     * passes its value on to the hot chat page.
     */
    private void showUserDialog(final String userId) {
        HnHashMap params = new HnHashMap();
        params.put("to_user_id", userId);
        PostRequest<HnUserMessageDetailModel> request = OkGo.<HnUserMessageDetailModel>post(NetConstant.setHttpUrl("/user/user/index")).params(params);
        request.isMultipart(true).execute(new JsonCallback<HnUserMessageDetailModel>() {
            @Override
            public void onRequestSuccess(HnUserMessageDetailModel model, String msg) {
                // The response can arrive after the activity has begun finishing; returning here
                // avoids showing a dialog on a closing activity.
                if (isFinishing()) {
                    return;
                }
                HnUserMsgDialog.newInstance(model.getD(), userId, mRoomId).setOnUserMsgClickListener((action, value) -> {
                    if ("atUser".equals(action)) {
                        if (mHotChatFragment != null) {
                            mHotChatFragment.atUser(value);
                        }
                    }
                }).show(getSupportFragmentManager(), "userMessageDialog");
            }

            @Override
            public void onRequestFailure(final int errorType, final String msg) {
                if (isFinishing()) {
                    return;
                }
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void showQuestionWindow(View view) {
        if (mPopWindow == null) {
            mPopWindow = new HnMostRichQuestionPop(this);
        }
        mPopWindow.showUp(view);
    }

    /**
     * A null list is ignored; otherwise the rules are handed to the popup, creating it first if
     * needed, so the text is ready before the first tap.
     */
    public void setMostRichRule(List<HnMostRichModel.DBean.RuleBean> list) {
        if (list == null) {
            return;
        }
        if (mPopWindow == null) {
            mPopWindow = new HnMostRichQuestionPop(this);
        }
        mPopWindow.setText(list);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isInitFinish) {
            // The bounds check keeps the index within the fragment list (fewer than 3) before the
            // list is read.
            if (mViewPager != null && mViewPager.getCurrentItem() < mFragments.size()) {
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        // Cast is valid only because initFragments puts HnHotChatFragment first.
                        HnHotChatFragment fragment = (HnHotChatFragment) mFragments.get(0);
                        fragment.pageResume();
                        break;
                    case 1:
                        HnRichFragment richFragment = (HnRichFragment) mFragments.get(1);
                        richFragment.pageResume();
                        break;
                    default:
                        break;
                }
            }
        }
        // Set after the check, so only resumes after the first one reach the fragments.
        isInitFinish = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: only tabs 0 and 1 receive pagePause, and the love wall page (index 2)
        // gets neither pause nor resume calls.
        if (isInitFinish) {
            if (mViewPager != null && mViewPager.getCurrentItem() < mFragments.size()) {
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        HnHotChatFragment fragment = (HnHotChatFragment) mFragments.get(0);
                        fragment.pagePause();
                        break;
                    case 1:
                        HnRichFragment richFragment = (HnRichFragment) mFragments.get(1);
                        richFragment.pagePause();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
