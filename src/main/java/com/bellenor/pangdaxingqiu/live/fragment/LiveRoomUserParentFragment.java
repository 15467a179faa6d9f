/*
 * Hosts two user-list pages for a live room in a ViewPager. The user switches pages by swiping or
 * by tapping the two tab TextViews above the pager. newInstance stores the room id and room bean
 * as arguments. initView reads them back, builds one HnTabCateBean and one LiveRoomUserFragment
 * per page, then wires the pager before the tab listeners. checkTab keeps the tab backgrounds in
 * step with the selected page, setIdAdmin forwards a flag to both child pages, and resetMarginTop
 * lets the owner move the tab row.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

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
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomUserFragment;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LiveRoomUserParentFragment extends BaseFragment {

    @BindView(R.id.tvUserNormal)
    TextView tvUserNormal;
    @BindView(R.id.tvUserVip)
    TextView tvUserVip;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;

    private String mRoomId;
    /**
     * Pages and their tab beans stay index-aligned: index 0 is the normal page and index 1 the vip
     * page. checkTab, the click handlers and setIdAdmin all rely on this order.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private TtEnterRoomMessageModel.DBean mRoomBean;

    @BindView(R.id.llTop)
    LinearLayout llTop;

    /**
     * Both values travel in the arguments Bundle under the keys "roomId" and "bean", which
     * initView reads back. A fragment created any other way has no arguments, and initView would
     * throw on getArguments().
     */
    public static LiveRoomUserParentFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean bean) {
        Bundle bundle = new Bundle();
        LiveRoomUserParentFragment fragment = new LiveRoomUserParentFragment();
        bundle.putString("roomId", roomId);
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_room_user_parent;
    }

    @Override
    public void initView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        mRoomBean = getArguments().getParcelable("bean");
        // Each tab bean carries the room id twice plus a type tag, "normal" or "vip", and holds
        // the room bean as its attached object. The pager adapter receives these beans as its
        // titles.
        HnTabCateBean normalBean = new HnTabCateBean(mRoomId, "normal", mRoomId);
        normalBean.setObj(mRoomBean);
        mTitles.add(normalBean);
        HnTabCateBean vipBean = new HnTabCateBean(mRoomId, "vip", mRoomId);
        vipBean.setObj(mRoomBean);
        mTitles.add(vipBean);

        // Both pages get the same room id and bean. Only their position in mFragments, 0 or 1,
        // ties each one to the normal or the vip tab.
        mFragments.add(LiveRoomUserFragment.newInstance(mRoomId, mRoomBean));
        mFragments.add(LiveRoomUserFragment.newInstance(mRoomId, mRoomBean));
        // initVp must follow the filling of both lists, because it sizes the offscreen limit and
        // builds the adapter from the lists as they stand.
        initVp();

        initListener();
    }

    private void initListener() {
        //普通
        if (tvUserNormal != null) {
            // Tapping the normal tab moves the pager to page 0. The page listener added in initVp
            // then repaints the tabs through checkTab.
            ExtKt.onClick(tvUserNormal, 1000L, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView textView) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(0);
                    }
                    return null;
                }
            });
        }
        //vip
        if (tvUserVip != null) {
            // Same for the vip tab, targeting page 1.
            ExtKt.onClick(tvUserVip, 1000L, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView textView) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(1);
                    }
                    return null;
                }
            });
        }
    }

    private void initVp() {
        if (mViewPager == null) {
            return;
        }

        // With two pages the limit is 2, so neither child fragment is torn down while the other is
        // showing.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new HnTabPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        // checkTab(0) is called by hand because the page listener is added only after this point,
        // so it would not see the initial selection.
        mViewPager.setCurrentItem(0);
        checkTab(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                checkTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //设置切换
    private void checkTab(int position) {
        // Returns early when the views are unbound or there is no activity, because the drawables
        // need mActivity as a context.
        if (tvUserNormal == null || tvUserVip == null || mActivity == null) {
            return;
        }

        // Position 0 marks the normal tab selected and the vip tab unselected. Any other position,
        // such as 1, does the reverse.
        if (position == 0) {
            tvUserNormal.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_room_user_tab_select));
            tvUserVip.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_room_user_tab_unselect));
        } else {
            tvUserNormal.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_room_user_tab_unselect));
            tvUserVip.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_room_user_tab_select));
        }
    }

    public void resetMarginTop(int top) {
        if (llTop == null) {
            return;
        }
        // The cast requires llTop's parent to be a RelativeLayout. The params are set back so the
        // new margin takes effect; for example, top = 48 gives a 48-pixel top margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTop.getLayoutParams();
        layoutParams.topMargin = top;
        llTop.setLayoutParams(layoutParams);
    }

    /**
     * Forwards the flag to both child pages. Before initView fills mFragments the call does
     * nothing. Any exception from the casts or lookups is caught and printed, so it never reaches
     * the caller.
     */
    public void setIdAdmin(boolean flag){
        try {
            if (mFragments.isEmpty()) {
                return;
            }
            ((LiveRoomUserFragment) mFragments.get(0)).setIdAdmin(flag);
            ((LiveRoomUserFragment) mFragments.get(1)).setIdAdmin(flag);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
