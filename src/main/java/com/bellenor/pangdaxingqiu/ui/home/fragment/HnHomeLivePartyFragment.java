/*
 * Hosts the home header and a pager whose only page is an HnHomeLiveFragment. Its buttons open
 * public chat, search and the party ranking. The header shows the avatar of the current
 * top-message sender, with a tooltip holding the sender's nickname and message. That message
 * arrives either from the HnHomeBiz home-data request or from EventBus events handled on the main
 * thread. The fragment registers with EventBus in initView and unregisters in onDestroy, and the
 * tooltip is only shown while the fragment is visible to the user.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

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

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.poptransformerstip.TransformersTip;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnHomeModel;
import com.seldarel.model.HnPublicChatTopModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatPublicAndRichActivity;
import com.bellenor.pangdaxingqiu.ui.search.activity.HnSearchActivity;
import com.bellenor.pangdaxingqiu.ui.tab.HnViewPagerAdapter;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.HnRankPartyActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnHomeLivePartyFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mIvHomeTopHeadBg)
    ImageView mIvHomeTopHeadBg;
    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(R.id.mIvHomeTopHead)
    FrescoImageView mIvHomeTopHead;
    /**
     * Stays null until initView runs, which is why fetchData and both request callbacks check it.
     */
    private HnHomeBiz mHomeBiz;

    /**
     * Kept parallel to mFragments: the title at index i labels the page at index i.
     */
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * The last top message received. setTopMsg reads it to decide whether the avatar is shown.
     */
    private HnPublicChatTopModel.DBean.TopMsgBean mTopBean;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The tabs are built before the request helper exists, so they never depend on a network
        // result.
        initTab();
        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
    }

    @Override
    public void fetchData() {
        if (mHomeBiz == null) {
            return;
        }
        mHomeBiz.getHomeData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_live_party;
    }

    private void initTab() {
        mTitles.clear();
        mFragments.clear();
        HnTabCateBean mTopTabBean = new HnTabCateBean("", "倾听");
        mTitles.add(mTopTabBean);
        // The single page. Its own category tabs and data loading happen inside it.
        mFragments.add(new HnHomeLiveFragment());

        HnViewPagerAdapter mAdapter = new HnViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mAdapter);
        mSlidTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // The tab strip's selection is set too, so it matches the pager from the first frame.
        mSlidTab.setCurrentTab(0);
        setCheckTitle(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCheckTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void requesting() {

    }

    /**
     * One handler serves the three header buttons, dispatching on the clicked view's id.
     */
    @OnClick({R.id.mIvHomeTopHeadBg, R.id.mIvSearch, R.id.mIvTopList})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.mIvHomeTopHeadBg) {
            HnChatPublicAndRichActivity.actionStart(mActivity, 0, "-1");
        } else if (id == R.id.mIvSearch) {
            HnSearchActivity.actionStart(mActivity);
        } else if (id == R.id.mIvTopList) {
            HnRankPartyActivity.luncher(mActivity, true);
        }
    }

    /**
     * Applies the selected and normal styles from setTabTextStateTitle across all tabs. Any
     * exception in the loop is swallowed.
     */
    private void setCheckTitle(int currentPosition) {
        if (mActivity == null || mSlidTab == null) {
            return;
        }
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == currentPosition) {
                    setTabTextStateTitle(currentPosition, true, mSlidTab);
                } else {
                    setTabTextStateTitle(i, false, mSlidTab);
                }
            }
        } catch (Exception e) {
        }
    }

    protected void setTabTextStateTitle(int position, boolean isSelect, SlidingTabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        // There is no try here. A null title view is skipped, and an exception from the lookup is
        // caught by the loop in setCheckTitle.
        TextView textView = tabLayout.getTitleView(position);
        if (textView != null) {
            // setTextSize(float) uses sp units, so the selected tab is shown at 20sp and the
            // others at 16sp.
            textView.setTextSize(isSelect ? 20 : 16);
            textView.setTypeface(isSelect ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void requestSuccess(String requestKey, String msg, Object object) {
        if (mActivity == null) {
            return;
        }
        if (mHomeBiz != null) {
            if ("HomeData".equals(requestKey)) {
                HnHomeModel model = (HnHomeModel) object;
                // A response without top_msg leaves the previous mTopBean and the header as they
                // were.
                if (model.getD() != null && model.getD().getTop_msg() != null) {
                    mTopBean = model.getD().getTop_msg();
                    setTopMsg();
                }
            }
        }
    }

    @Override
    public void requestFail(String requestKey, int code, String msg) {
        if (mActivity == null) {
            return;
        }
        if (mHomeBiz != null) {
            if ("HomeData".equals(requestKey)) {
                // A failed home-data request hides the avatar and its tip. For any other key, the
                // third argument is shown as a toast.
                mIvHomeTopHead.setVisibility(View.GONE);
                dismissTopMsgUserTip();
            } else {
                HnToastUtils.showToastShort(msg);
            }
        }
    }

    /**
     * Delivered on the main thread, so it may touch views directly. Null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topMsgUpdata(HnPublicChatTopModel.DBean.TopMsgBean msg) {
        if (msg != null) {
            mTopBean = msg;
            setTopMsg();
        }
    }


    /**
     * In market configuration both the header background and the avatar are hidden. Otherwise a
     * missing, empty or "0" user id hides only the avatar, and the background keeps its current
     * visibility.
     */
    public void setTopMsg() {
        if (HnAppConfigUtil.isMarket()) {
            mIvHomeTopHeadBg.setVisibility(View.GONE);
            mIvHomeTopHead.setVisibility(View.GONE);
            dismissTopMsgUserTip();
        } else {
            if (mTopBean == null || TextUtils.isEmpty(mTopBean.getUser_id()) || "0".equals(mTopBean.getUser_id())) {
                mIvHomeTopHead.setVisibility(View.GONE);
                dismissTopMsgUserTip();
            } else {
                FrescoExtKt.setControllerDefUrl(mIvHomeTopHead, mTopBean.getUser_avatar());
                if (isVisibleToUser) {
                    // The tip text is the nickname and the message content joined by a full-width
                    // colon.
                    showTopMsgUserPop(mIvHomeTopHead, mTopBean.getUser_nickname() + "：" + mTopBean.getMsg_content());
                }
                mIvHomeTopHead.setVisibility(View.VISIBLE);
            }
        }
    }


    private TransformersTip mTopMsgTip;

    /**
     * Any earlier tip is dismissed first, so mTopMsgTip holds at most one tip. Visibility is
     * checked again here because callers may skip that check.
     */
    public void showTopMsgUserPop(View view, final String text) {
        dismissTopMsgUserTip();
        if (getActivity() == null || view == null) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        // The tip is inflated from its own layout and anchored to the given view. Its text is set
        // only when non-empty, so an empty message keeps the layout's default text.
        mTopMsgTip = new TransformersTip(view, R.layout.pop_top_msg_user_in_home) {
            @Override
            protected void initView(View contentView) {
                TextView tv = contentView.findViewById(R.id.tvTopMsg);
                if (tv != null && !TextUtils.isEmpty(text)) {
                    tv.setText(text);
                }
            }
        }.setBgColor(ContextCompat.getColor(mActivity, R.color.bg_home_top_msg_tip))
                .setShadowColor(Color.parseColor("#33000000"))
                .setArrowHeightDp(6).setRadiusDp(4)
                .setTipGravity(TransformersTip.CENTER_VERTICAL | TransformersTip.ALIGN_RIGHT)
                .setTipOffsetXDp(0).setTipOffsetYDp(0).setArrowOffsetXDp(12)
                .setArrowOffsetYDp(0).setArrowGravity(TransformersTip.TO_TOP | TransformersTip.ALIGN_LEFT)
                .setShadowSizeDp(0).setBackgroundDimEnabled(false).setDismissOnTouchOutside(true);
        // The tip does not take focus, and it is dismissed by a touch outside it.
        mTopMsgTip.setFocusable(false);
        mTopMsgTip.show();
    }

    /**
     * Exceptions during dismissal are swallowed, and the field is cleared only when dismissTip
     * returns normally.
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding the fragment removes the tip. Showing the fragment again does not bring the
            // tip back until setTopMsg runs again.
            dismissTopMsgUserTip();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
