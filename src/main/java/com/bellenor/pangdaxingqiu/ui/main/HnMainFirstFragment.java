/*
 * Hosts the home room screen in one of two modes set by the "party" argument. Party mode shows a
 * party tab and a skill tab, plus an HnSkillGoldChildFragment page when HnUserControl reports a
 * skill; live mode shows one live tab. initView registers with EventBus, reads the mode, creates
 * HnHomeBiz with this fragment as listener, then builds tabs and the page listener; onDestroy
 * unregisters. Visibility changes stop voice on the skill page or release shared players. A
 * top-message tip is dismissed on hide, when isMarket() is true and when home data fails.
 */
package com.bellenor.pangdaxingqiu.ui.main;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.network.HnNetworkUtils;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.poptransformerstip.TransformersTip;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnHomeModel;
import com.seldarel.model.HnPublicChatTopModel;
import com.dalriro.jzvd.Jzvd;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatPublicAndRichActivity;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomeLiveFragment;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomePartyFragment;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomeSkillFragment;
import com.bellenor.pangdaxingqiu.ui.search.activity.HnSearchActivity;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillGoldChildFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnViewPagerAdapter;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.HnRankLiveActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.HnRankPartyActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组队和直播
 */
public class HnMainFirstFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(R.id.viewStatus)
    View mViewStatus;
    @BindView(R.id.mTvNetHint)
    TextView mTvNetHint;
    @BindView(R.id.mIvHomeTopHeadBg)
    ImageView mIvHomeTopHeadBg;
    @BindView(R.id.mIvHomeTopHead)
    ImageView mIvHomeTopHead;
    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    private List<HnTabCateBean> mTitles = new ArrayList<>();
    /**
     * Parallel to mTitles. In party mode the page at index 1 must stay the HnHomeSkillFragment,
     * because setUserVisibleHint looks there to stop voice.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Defaults to true and is overwritten in initView from the "party" argument, so create the
     * fragment through newInstance.
     */
    private boolean mIsParty = true; //是否是组队

    public static HnMainFirstFragment newInstance(boolean isParty) {
        HnMainFirstFragment fragment = new HnMainFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("party", isParty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_room;
    }


    //业务类
    private HnHomeBiz mHomeBiz;
    private TransformersTip mTopMsgTip;

    @Override
    public void initView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard keeps a repeated initView from registering this subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIsParty = getArguments().getBoolean("party", true);
        mActivity.addLinearStatusBar(mViewStatus);
        // The biz object reports back through requestSuccess and requestFail below, each call
        // identified by its tag.
        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        initTab();
        initListener();
    }

    public void pageResume() {

    }

    public void pagePause() {

    }

    public void removeGuide() {
    }

    /**
     * Party mode yields two or three tabs and live mode exactly one. The lists are cleared first
     * so the pages always match the current mode.
     */
    private void initTab() {
        mTitles.clear();
        mFragments.clear();
        if (mIsParty) {
            mTitles.add(new HnTabCateBean("", getString(R.string.hot_party)));
            mFragments.add(new HnHomePartyFragment());
            mTitles.add(new HnTabCateBean("", getString(R.string.home_skill_tab)));
            mFragments.add(new HnHomeSkillFragment());
            if (HnUserControl.getInstance().haveSkill()) {
                mTitles.add(new HnTabCateBean("", "扩列"));
                mFragments.add(HnSkillGoldChildFragment.Companion.newInstance(3));
            }
        } else {
            mTitles.add(new HnTabCateBean("selection", getString(R.string.main_live), ""));
            mFragments.add(new HnHomeLiveFragment());
        }

        HnViewPagerAdapter pagerAdapter = new HnViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(pagerAdapter);
        mSlidTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mSlidTab.setCurrentTab(0);
        // Styling runs after the strip is attached, because updateTabTextUi fetches the title
        // views from mSlidTab.
        selectedTab(0);
    }

    /**
     * Emphasises only the tab at index: with three party tabs and index 2, tabs 0 and 1 go normal
     * at 16 and tab 2 goes bold at 20. Returns early while the view is unbound, and swallows
     * exceptions from the tab strip.
     */
    private void selectedTab(int index) {
        if (mActivity == null || mSlidTab == null) {
            return;
        }
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == index) {
                    updateTabTextUi(index, true);
                } else {
                    updateTabTextUi(i, false);
                }
            }
        } catch (Exception e) {

        }
    }

    private void updateTabTextUi(final int position, boolean checked) {
        if (mSlidTab == null) {
            return;
        }
        TextView tab = mSlidTab.getTitleView(position);
        if (tab != null) {
            tab.setTypeface(Typeface.defaultFromStyle(checked ? Typeface.BOLD : Typeface.NORMAL));
            tab.setTextSize(checked ? 20 : 16);
        }
    }


    private void initListener() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * mIvTopList and mIvSearch have no fields here; the binding class wires their clicks straight
     * to this method.
     */
    @OnClick({R.id.mTvNetHint, R.id.mIvHomeTopHeadBg, R.id.mIvTopList, R.id.mIvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvNetHint:
                //网络设置
                HnNetworkUtils.openWirelessSettings(mActivity);
                break;
            case R.id.mIvHomeTopHeadBg:
                HnChatPublicAndRichActivity.actionStart(mActivity, 0, "-1");
                break;
            case R.id.mIvTopList:
                //排行版
                if(mIsParty){
                    HnRankPartyActivity.luncher(mActivity, true);

                }else{
                    HnRankLiveActivity.luncher(mActivity, false);
                }
                break;
            case R.id.mIvSearch:
                //搜索
                HnSearchActivity.actionStart(mActivity);
                break;
        }
    }

    /**
     * 市场审核版本隐藏顶部消息入口
     */
    public void setTopMsg() {
        // This only hides; when isMarket() is false, both top views keep whatever visibility they
        // already had.
        if (HnAppConfigUtil.isMarket()) {
            //过审
            mIvHomeTopHeadBg.setVisibility(View.GONE);
            mIvHomeTopHead.setVisibility(View.GONE);
            dismissTopMsgUserTip();
        }
    }

    /**
     * An earlier tip is dismissed first, so mTopMsgTip holds at most one. Nothing is shown if the
     * fragment is detached, the anchor is null or the fragment is not visible. Empty text leaves
     * the layout's own tvTopMsg text.
     */
    public void showTopMsgUserPop(View view, final String text) {
        dismissTopMsgUserTip();
        if (getActivity() == null) {
            return;
        }
        if (view == null) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        mTopMsgTip = new TransformersTip(view, R.layout.pop_top_msg_user_in_home) {
            @Override
            protected void initView(View layout) {
                TextView tvTopMsg = layout.findViewById(R.id.tvTopMsg);
                if (tvTopMsg != null && !TextUtils.isEmpty(text)) {
                    tvTopMsg.setText(text);
                }
            }
        }.setBgColor(ContextCompat.getColor(mActivity, R.color.bg_home_top_msg_tip))
                .setShadowColor(Color.parseColor("#33000000")).setArrowHeightDp(6)
                .setRadiusDp(4).setTipGravity(TransformersTip.CENTER_VERTICAL | TransformersTip.ALIGN_RIGHT)
                .setTipOffsetXDp(0).setTipOffsetYDp(0)
                .setArrowOffsetXDp(12).setArrowOffsetYDp(0)
                .setArrowGravity(TransformersTip.TO_TOP | TransformersTip.ALIGN_LEFT)
                .setShadowSizeDp(0).setBackgroundDimEnabled(false).setDismissOnTouchOutside(true);
        // Not focusable, so the popup does not take input focus from the screen beneath it;
        // outside touches still dismiss it.
        mTopMsgTip.setFocusable(false);
        mTopMsgTip.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Glide requests tied to this fragment pause in the background and resume in onResume.
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
        if (mActivity != null && mTvNetHint != null) {
            // Passes true when the network type is anything other than NETWORK_NO; the activity
            // then sets mTvNetHint's visibility from it.
            mActivity.setNetHintsetVisibility(HnNetworkUtils.NetworkType.NETWORK_NO != HnNetworkUtils.getNetworkType(), mTvNetHint);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hidden: stop voice on the skill page, then pagePause. Shown: pageResume, then pause and
        // release the shared MediaManager player and all Jzvd videos, logging the release under
        // this class name.
        if (!isVisibleToUser) {
            // The type of the second page is checked before the cast, so the call is made only when
            // that page really is an HnHomeSkillFragment.
            if (mIsParty && mFragments.size() > 1 && mFragments.get(1) instanceof HnHomeSkillFragment) {
                ((HnHomeSkillFragment) mFragments.get(1)).stopPlayingVoice();
            }
            pagePause();
        } else {
            pageResume();
            MediaManager.pause();
            HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
            MediaManager.release();
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment removes the top-message tip, so the popup does not stay over another
        // screen.
        if (hidden) {
            dismissTopMsgUserTip();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The field is nulled after dismissing, so repeated calls do nothing; any exception from
     * dismissTip is ignored.
     */
    private void dismissTopMsgUserTip() {
        try {
            if (mTopMsgTip != null) {
                mTopMsgTip.dismissTip();
                mTopMsgTip = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void fetchData() {

    }


    @Override
    public void requestSuccess(String tag, String message, Object object) {
        // Results are ignored once mActivity or mHomeBiz is null. Only the HomeData tag is
        // handled, and its payload is cast to HnHomeModel, guarded against a null getD().
        if (mActivity != null && mHomeBiz != null) {
            if ("HomeData".equals(tag)) {
                HnHomeModel model = (HnHomeModel) object;
                if (model.getD() != null) {
                    model.getD().getTop_msg();
                }
            }
        }
    }

    @Override
    public void requestFail(String tag, int code, String message) {
        if (mActivity != null && mHomeBiz != null) {
            // A failed HomeData request just removes the tip, with no message; failures under any
            // other tag show the message as a short toast.
            if ("HomeData".equals(tag)) {
                dismissTopMsgUserTip();
            } else {
                HnToastUtils.showToastShort(message);
            }
        }
    }

    /**
     * Receives TopMsgBean events on the main thread; delivery depends on the EventBus registration
     * made in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topMsgUpdata(HnPublicChatTopModel.DBean.TopMsgBean bean) {
    }
}
