/*
 * Shows two leaderboard pages in a ViewPager with a sliding tab strip, labelled as party or
 * live-room boards according to the "isParty" extra set by luncher. onCreateNew builds the titles
 * and two HnRankLiveFragment instances. PagerAdapter gives each fragment arguments derived from
 * its position. Page changes restyle the tabs through setCheckTitle, and the question icon opens
 * the current fragment's rule URL in HnWebActivity. mFragments and mTitles must stay the same
 * length, because the adapter counts titles but indexes fragments.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.tab.SlidingTabLayout;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.userrank.partyorlive.HnRankLiveFragment;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnRankLiveActivity extends BaseActivity {
    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTitleTab)
    SlidingTabLayout mSlidTitleTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTvQuestions)
    ImageView mTvQuestions;
    @BindView(R.id.mIvBg)
    ImageView mIvBg;
    /**
     * Kept parallel to mTitles: position i holds both tab i's title and the fragment shown on that
     * tab.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    /**
     * Defaults to true, the same fallback getBooleanExtra uses, so starting without the extra
     * shows the party variant.
     */
    private boolean mIsParty = true;

    /**
     * Starts the activity. The "isParty" key written here must match the key read in onCreateNew.
     */
    public static void luncher(Activity activity, boolean isParty) {
        activity.startActivity(new Intent(activity, HnRankLiveActivity.class)
                .putExtra("isParty", isParty));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In party mode both fragments' heartbeat observables are closed when the activity is
        // destroyed; in live mode nothing is closed here.
        if (mIsParty && mFragments.size() >= 1) {
            ((HnRankLiveFragment) mFragments.get(0)).closeHeartBeatObservable();
            ((HnRankLiveFragment) mFragments.get(1)).closeHeartBeatObservable();
        }
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        addRelateStatusBar(mViewTop);
        setImmersionStatue();
        mIsParty = getIntent().getBooleanExtra("isParty", true);

        // The tab keys stay this_week and this_month in both modes; only the visible labels change
        // with mIsParty.
        mTitles.add(new HnTabCateBean("this_week", mIsParty ? "派对小时榜" : "直播间周榜"));
        mTitles.add(new HnTabCateBean("this_month", mIsParty ? "派对热度榜" : "直播间月榜"));

        mFragments.add(HnRankLiveFragment.newInstance());
        mFragments.add(HnRankLiveFragment.newInstance());

        // The offscreen limit equals the fragment count (2), so both pages stay alive and neither
        // fragment is rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        mSlidTitleTab.setViewPager(mViewPager);

        // The first tab is selected and styled explicitly because the page-change listener is
        // added afterwards and does not fire for the initial page.
        mSlidTitleTab.setCurrentTab(0);
        mViewPager.setCurrentItem(0);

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
        if (mTvQuestions != null) {
            ExtKt.onClick(mTvQuestions, 1000L, new Function1<ImageView, Unit>() {
                @Override
                public Unit invoke(ImageView imageView) {
                    // Reads the rule URL of the fragment at the current pager position and opens
                    // it only when it is non-empty; the size check requires both fragments to
                    // exist.
                    if (mFragments.size() > 1 && mViewPager.getCurrentItem() >= 0) {
                        if (!TextUtils.isEmpty(((HnRankLiveFragment) mFragments.get(mViewPager.getCurrentItem())).getRuleUrl())) {
                            HnWebActivity.luncher(HnRankLiveActivity.this, "", ((HnRankLiveFragment) mFragments.get(mViewPager.getCurrentItem())).getRuleUrl(), "");
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Styles the tab at index as selected and every other tab as unselected through
     * setTabTextState. It returns early if the activity is finishing or the tab view is unbound,
     * and any exception is swallowed.
     */
    private void setCheckTitle(int index) {
        if (isFinishing() || mSlidTitleTab == null) {
            return;
        }
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == index) {
                    setTabTextState(index, true, mSlidTitleTab);
                } else {
                    setTabTextState(i, false, mSlidTitleTab);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getInitData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_party_or_live_rank;
    }

    @OnClick({R.id.mIvBack})
    public void onViewClicked() {
        finish();
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for a position, so arguments
     * are attached as each prebuilt fragment is first handed out.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from mTitles, while getItem reads mFragments, so the two lists
            // must match.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mFragment = mFragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("roomId", "0");
            // Position 0 gets this_week and every other position gets this_month, matching the
            // keys of the tabs built in onCreateNew; roomId is always "0".
            bundle.putString("type", position == 0 ? "this_week" : "this_month");
            bundle.putBoolean("isParty", mIsParty);
            mFragment.setArguments(bundle);
            return mFragment;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
