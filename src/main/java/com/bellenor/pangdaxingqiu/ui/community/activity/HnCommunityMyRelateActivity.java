/*
 * A four-tab screen of the user's own community content: posts, comments, likes and favourites.
 * setTab builds a title list and a fragment list that line up by index. The pager adapter reads
 * both lists and passes each tab's id and name to its fragment as arguments. The start tab comes
 * from the "position" intent extra, and selecting a page enlarges that tab's title and stops any
 * playing video. Resume and pause report a tracking page start and end that share one random
 * string, and onDestroy releases the media players.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnLogUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnTabCateBean;
import com.dalriro.jzvd.Jzvd;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityCollectFragment;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityFollowFragment;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityMyCommentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区-我的相关
 */
public class HnCommunityMyRelateActivity extends BaseActivity {

    /**
     * This view id comes from com.dalriro.R and the tab id from com.daliwangluo.voiceapp.R;
     * the binding class must look them up in the same R classes.
     */
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Resolved from com.daliwangluo.voiceapp.R, matching the lookup in the generated binding.
     */
    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;

    /**
     * Index-aligned with mTitles: fragment i is shown under title i.
     */
    private List<HnViewPagerBaseFragment> mFragments;
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    /**
     * Tab to open first, read from the "position" extra (0 by default).
     */
    private int position = 0;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.bbs_activity_community_my_relate;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // setTab runs here and dereferences mViewPager and mSlidTab, so the views must already be
        // bound by this point.
        setMainColorTitleBar();
        setShowTitleBar(false);
        setTab();
    }

    @Override
    public void getInitData() {
    }

    private void setTab() {
        mFragments = new ArrayList<>();

        // The first value of each bean becomes the "cateId" argument of the fragment at the same
        // index; the second is the tab label.
        HnTabCateBean cateBean1 = new HnTabCateBean("mine", "发帖");
        mTitles.add(cateBean1);
        HnTabCateBean cateBean2 = new HnTabCateBean("-2", "评论");
        mTitles.add(cateBean2);
        HnTabCateBean cateBean3 = new HnTabCateBean("like", "点赞");
        mTitles.add(cateBean3);
        HnTabCateBean cateBean4 = new HnTabCateBean("collect", "收藏");
        mTitles.add(cateBean4);

        // Tabs 0 and 2 both use HnCommunityFollowFragment and are told apart only by their cateId
        // argument, "mine" or "like", which getItem sets.
        mFragments.add(HnCommunityFollowFragment.getInstance());
        mFragments.add(HnCommunityMyCommentFragment.getInstance());
        mFragments.add(HnCommunityFollowFragment.getInstance());
        mFragments.add(HnCommunityCollectFragment.getInstance());

        // A limit equal to the tab count (4) keeps every page attached once created, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mSlidTab.setViewPager(mViewPager);

        // For example, position 1 opens the comment tab with its title at 16sp. setCheckTitle is
        // called by hand here because the page listener is only added afterwards and would not see
        // this first selection.
        position = getIntent().getIntExtra("position", 0);
        setCheckTitle(position);
        mSlidTab.setCurrentTab(position);
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {//选中
                //设置选中
                setCheckTitle(position);
                // Stops any video from the page just left, so it does not keep playing off screen.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Returns early when the activity is finishing or destroyed, or the tab view is gone. The loop
     * enlarges only the title at position and shrinks all the others, and any exception from a
     * missing title is swallowed.
     */
    private void setCheckTitle(int position) {
        if (isFinishing() || isDestroyed() || mSlidTab == null)
            return;
        try {
            //设置选中
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == position) {
                    setTabTextStateTitle(position, true, mSlidTab);
                } else {
                    setTabTextStateTitle(i, false, mSlidTab);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void setTabTextStateTitle(int position, boolean state, SlidingTabLayout mTab) {
        // setTextSize(float) uses sp units, so the selected title is 16sp and the others are 14sp;
        // a tab with no title view is skipped.
        if (mTab == null) return;

        TextView titleView = mTab.getTitleView(position);
        if (titleView != null) {
            if (state) {
                titleView.setTextSize(16);
            } else {
                titleView.setTextSize(14);
            }
        }
    }

    /**
     * Keeps references to the activity's lists rather than copies, so both lists must stay the
     * same length.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        private List<HnViewPagerBaseFragment> mFragments;
        private List<HnTabCateBean> mTitles;

        public PagerAdapter(FragmentManager fm, List<HnViewPagerBaseFragment> fragments, List<HnTabCateBean> tabCateBeans) {
            super(fm);
            mFragments = fragments;
            mTitles = tabCateBeans;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter only calls this when the FragmentManager has no fragment for
            // the position yet. The arguments are set then, before the fragment is added.
            Fragment fragment = mFragments.get(position);
            Bundle bundle = new Bundle();
            // The concatenation turns the id into a String, e.g. "collect" for tab 3.
            bundle.putString("cateId", "" + mTitles.get(position).getId());
            bundle.putString("cateName", "" + mTitles.get(position).getName());
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    //----------------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh random string per resume; onPause sends the same value, so each start/end pair
        // can be matched.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_COMMUNITY(), random);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Videos are stopped whenever the screen leaves the foreground, not only on a tab change.
        Jzvd.releaseAllVideos();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_COMMUNITY(), random);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MediaManager is paused before it is released, and the release is logged under this
        // class's simple name.
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
        Jzvd.releaseAllVideos();
    }


    /**
     * The left title-bar icon closes the screen.
     */
    @OnClick(com.bellenor.pangdaxingqiu.R.id.mIvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports it handled the back press, the activity stays open; only otherwise
        // does the normal back behaviour run.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
