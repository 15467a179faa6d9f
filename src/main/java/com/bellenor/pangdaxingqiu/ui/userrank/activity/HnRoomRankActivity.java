/*
 * Shows ranking tabs for one room, or for all rooms when the roomId extra is "0", and records page
 * start and end through HnTracking. onCreateNew builds a label list and a fragment list in
 * matching order, hands both to HnTabPagerLazyAdapter, then opens the tab named by the pos extra.
 * onResume and onPause share one random token, so each tracked start is closed with the same
 * token.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.tab.listener.OnTabSelectListener;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;
import com.bellenor.pangdaxingqiu.ui.userrank.all.HnRoomRankFragment;
import com.bellenor.pangdaxingqiu.ui.userrank.all.HnRoomRankGuardFragment;
import com.bellenor.pangdaxingqiu.ui.userrank.all.HnRoomRankLoveFragment;

import java.util.ArrayList;
import java.util.List;

public class HnRoomRankActivity extends BaseActivity {

    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTitleTab)
    SlidingTabLayout mSlidTitleTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mIvBg)
    ImageView mIvBg;

    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    /**
     * Read from the roomId extra; "0" selects the all-rooms view with two tabs.
     */
    private String mRoomId;

    public static void luncher(Activity activity, String roomId) {
        // Opens on the first tab.
        luncher(activity, roomId, 0);
    }

    public static void luncher(Activity activity, String roomId, int pos) {
        activity.startActivity(new Intent(activity, HnRoomRankActivity.class).putExtra("roomId", roomId).putExtra("pos", pos));
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_room_rank;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        addRelateStatusBar(mViewTop);
        setImmersionStatue();
        mRoomId = getIntent().getStringExtra("roomId");
        // With roomId "0" the first two labels are fixed overall titles; for any other id they
        // come from string resources. For example, roomId "123" yields those two tabs plus the
        // love and guard tabs, four in all.
        HnTabCateBean hnTabCateBean = new HnTabCateBean(mRoomId, "0".equals(mRoomId) ? "总魅力榜" : HnUiUtils.getString(R.string.charm_rank));
        mTitles.add(hnTabCateBean);
        HnTabCateBean hnTabCateBean1 = new HnTabCateBean(mRoomId, "0".equals(mRoomId) ? "总贡献榜" : HnUiUtils.getString(R.string.contribute_rank));
        mTitles.add(hnTabCateBean1);
        // The first two pages are both HnRoomRankFragment for the same room, made with identical
        // arguments here.
        mFragments.add(HnRoomRankFragment.newInstance(mRoomId));
        mFragments.add(HnRoomRankFragment.newInstance(mRoomId));
        if (!"0".equals(mRoomId)) {
            HnTabCateBean hnTabCateBean2 = new HnTabCateBean(mRoomId, "真爱榜");
            mTitles.add(hnTabCateBean2);
            HnTabCateBean hnTabCateBean3 = new HnTabCateBean(mRoomId, "守护榜");
            mTitles.add(hnTabCateBean3);
            mFragments.add(HnRoomRankLoveFragment.newInstance(mRoomId));
            mFragments.add(HnRoomRankGuardFragment.newInstance(mRoomId));
        }


        // Keeps every page alive while switching tabs: two pages for room "0", four otherwise.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new HnTabPagerLazyAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mSlidTitleTab.setViewPager(mViewPager);
        // Defaults to 0 and is used as given, so callers must pass an index below the tab count,
        // which is two when roomId is "0".
        int pos = getIntent().getIntExtra("pos", 0);
        mSlidTitleTab.setCurrentTab(pos);
        mViewPager.setCurrentItem(pos);
        mSlidTitleTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
            }

            @Override
            public void onTabReselect(int i) {

            }
        });



    }


    @Override
    public void getInitData() {

    }




    @OnClick(R.id.mIvBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores a fresh token in the inherited random field for the page-start event; onPause
        // passes the same token to onPageEnd, so the two calls must stay paired.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_RANK(), random);

    }

    @Override
    public void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getHOME_RANK(), random);
        if (isFinishing()) {
        }
    }
}
