/*
 * Hosts two room user list pages, normal and vip, in a ViewPager with two text tabs above it.
 * newInstance stores the room id and the room bean in the arguments, and initView reads them back.
 * initView then builds one tab bean and one HnRoomUserFragment per page, wires the pager and the
 * tab taps, and pushes the top bar below the status bar. Pager swipes and tab taps both end in
 * checkTab, which swaps the tab backgrounds. setIdAdmin forwards the admin flag to both child
 * pages.
 */
package com.bellenor.pangdaxingqiu.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.ViewColor;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnRoomUserParentFragment extends BaseFragment {


    @BindView(R.id.tvUserNormal)
    TextView tvUserNormal;
    @BindView(R.id.tvUserVip)
    TextView tvUserVip;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    /**
     * mFragments and mTitles are filled in step, with index 0 for normal and index 1 for vip. The
     * pager adapter, the tab handlers and setIdAdmin all rely on that order.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private String mRoomId;
    private TtEnterRoomMessageModel.DBean mRoomBean;

    /**
     * The keys "roomId" and "bean" must match the ones initView reads. The bean goes in as a
     * Parcelable so it can travel in the arguments Bundle.
     */
    public static HnRoomUserParentFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean roomBean) {
        Bundle bundle = new Bundle();
        HnRoomUserParentFragment fragment = new HnRoomUserParentFragment();
        bundle.putString("roomId", roomId);
        bundle.putParcelable("bean", roomBean);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_room_user_parent;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is not null-checked, so the fragment must be created through newInstance.
        mRoomId = getArguments().getString("roomId");
        mRoomBean = getArguments().getParcelable("bean");
        HnTabCateBean tabBean1 = new HnTabCateBean(mRoomId, "normal", mRoomId);
        tabBean1.setObj(mRoomBean);
        mTitles.add(tabBean1);
        HnTabCateBean tabBean2 = new HnTabCateBean(mRoomId, "vip", mRoomId);
        tabBean2.setObj(mRoomBean);
        mTitles.add(tabBean2);
        mFragments.add(HnRoomUserFragment.newInstance(mRoomId, mRoomBean));
        mFragments.add(HnRoomUserFragment.newInstance(mRoomId, mRoomBean));
        // initVp runs first so the adapter is set before any tab tap can call setCurrentItem.
        initVp();
        initListener();
        if (mActivity != null) {
            int barHeight = ViewColor.getStatusBarHeight(mActivity);
            // The top margin is the status bar height plus 44dp. For example, a 72px status bar at
            // density 3 gives 72 + 132 = 204px.
            int top= HnDimenUtil.dp2px(mActivity,44);
            resetMarginTop(barHeight+top);
        }

    }

    private void initListener() {
        if (tvUserNormal != null)
            ExtKt.onClick(tvUserNormal, 1000, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView textView) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(0);
                    }
                    // Function1 must return a Unit-typed value, and the handler hands back null.
                    return null;
                }
            });
        if (tvUserVip != null)
            ExtKt.onClick(tvUserVip, 1000, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView textView) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(1);
                    }
                    return null;
                }
            });

    }

    @Override
    protected void initData() {

    }


    private void initVp() {
        if (mViewPager == null) return;
        // The limit equals the page count of 2, so both pages stay attached and switching tabs
        // does not rebuild the other list.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new HnTabPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        mViewPager.setCurrentItem(0);
        // The page-change listener is added only after this line, so the initial tab highlight has
        // to be applied by hand.
        checkTab(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int i) {
                checkTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Index 0 highlights the normal tab, and any other index highlights the vip tab. Nothing
     * changes while the views are unbound or mActivity is null.
     */
    private void checkTab(int i) {
        if (tvUserNormal != null && tvUserVip != null && mActivity != null) {
            if (i == 0) {
                tvUserNormal.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_room_user_tab_select));
                tvUserVip.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_room_user_tab_unselect));
            } else {
                tvUserNormal.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_room_user_tab_unselect));
                tvUserVip.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_room_user_tab_select));
            }
        }
    }

    /**
     * The cast assumes llTop sits in a RelativeLayout and throws ClassCastException otherwise. The
     * method returns quietly when the view is not bound.
     */
    public void resetMarginTop(int top) {
        if (llTop == null) return;
        RelativeLayout.LayoutParams relativeLayoutParamsRoomGuide = (RelativeLayout.LayoutParams) llTop.getLayoutParams();
        relativeLayoutParamsRoomGuide.topMargin = top;
        llTop.setLayoutParams(relativeLayoutParamsRoomGuide);

    }

    /**
     * Before initView fills the list, it is empty and the call returns early. Any exception from
     * casting or indexing the two pages is caught and printed, so callers never see it.
     */
    public void setIdAdmin(boolean isAdmin) {
        try {
            if (mFragments.isEmpty()) return;
            ((HnRoomUserFragment) mFragments.get(0)).setIdAdmin(isAdmin);
            ((HnRoomUserFragment) mFragments.get(1)).setIdAdmin(isAdmin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
