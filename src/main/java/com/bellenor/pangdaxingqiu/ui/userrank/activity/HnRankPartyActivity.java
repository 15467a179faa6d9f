/*
 * Shows a three-tab ranking screen in which each tab label in mTitles is paired with the fragment
 * at the same index in mFragments. onCreateNew fills both lists, hands them to the inner
 * PagerAdapter, links the tab strip to the pager, and keeps tab text styling in step with the
 * selected page through setCheckTitle. The two lists must stay the same length and order, because
 * the adapter counts pages by mTitles but fetches fragments from mFragments by position.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.tab.SlidingTabLayout;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.ui.userrank.all.HnRoomRankFragment;
import com.bellenor.pangdaxingqiu.ui.userrank.all.HnRoomRankLoveFragment;
import com.bellenor.pangdaxingqiu.ui.userrank.partyorlive.HnRankPartyPkFragment;
import com.bellenor.pangdaxingqiu.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HnRankPartyActivity extends BaseActivity{

    @BindView(com.bellenor.pangdaxingqiu.R.id.mViewTop)
    View mViewTop;
    @BindView(R.id.mSlidTitleTab)
    SlidingTabLayout mSlidTitleTab;
    @BindView(com.dalriro.R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvQuestions)
    ImageView mTvQuestions;


    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    /**
     * Starts the screen with the flag stored under the extra key isParty.
     */
    public static void luncher(Activity activity, boolean isParty){
        activity.startActivity(new Intent(activity, HnRankPartyActivity.class).putExtra("isParty", isParty));
    }



    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_party_or_live_rank;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Turns off the base title bar and offsets mViewTop for the status bar before switching to
        // immersive mode.
        setShowTitleBar(false);
        addRelateStatusBar(mViewTop);
        setImmersionStatue();

        //tab名称
        HnTabCateBean hnTabCateBean = new HnTabCateBean("0", "魅力榜", 0);
        // The first two labels carry positions 0 and 1, which getItem later passes on under the
        // position argument; both pages get a HnRoomRankFragment for room 0, made with identical
        // arguments here.
        mTitles.add(hnTabCateBean);
        HnTabCateBean hnTabCateBean1 = new HnTabCateBean("1", "贡献榜", 1);
        mTitles.add(hnTabCateBean1);
        mFragments.add(HnRoomRankFragment.newInstance("0"));
        mFragments.add(HnRoomRankFragment.newInstance("0"));


        // The third tab uses the constructor without a position value and pairs with the
        // HnRoomRankLoveFragment at index 2.
        HnTabCateBean hnTabCateBean2 = new HnTabCateBean("0", "真爱榜");
        mTitles.add(hnTabCateBean2);
        mFragments.add(HnRoomRankLoveFragment.newInstance("0"));




        // A limit equal to the page count (3) keeps every page attached while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        mSlidTitleTab.setViewPager(mViewPager);
        // Tab strip, pager and text styling are all set to page 0 together, so the first
        // highlighted label matches the page shown.
        mSlidTitleTab.setCurrentTab(0);
        mViewPager.setCurrentItem(0);
        setCheckTitle(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Restyles the tab labels on every page change.
                setCheckTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });



        if (mTvQuestions != null) {
            // Passes 1000L to ExtKt.onClick along with a handler that asks the fragment at index 2
            // to show its question dialog; any exception from the lookup, cast or call is printed
            // and ignored.
            ExtKt.onClick(mTvQuestions, 1000L, (Objects) -> {
                try {
                    ((HnRankPartyPkFragment) mFragments.get(2)).showQuestionDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            });
        }
    }


    /**
     * Serves pages from the activity's two lists; getItem builds a new argument Bundle on each
     * call and sets it on the stored fragment instance, replacing any earlier arguments.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("roomId", "0");
            bundle.putInt("position", mTitles.get(position).getPos());
            // Only page 0 gets hour_list; pages 1 and 2 both get weekly_list, and every page is
            // given roomId "0" and isParty true.
            bundle.putString("type", position == 0 ? "hour_list" : "weekly_list");
            bundle.putBoolean("isParty", true);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    /**
     * Marks the label at pos as selected and every other label as unselected via setTabTextState;
     * it returns early when finishing or when the tab strip is null, and swallows any exception so
     * a page change cannot crash the screen.
     */
    private void setCheckTitle(int pos) {
        if (isFinishing() || mSlidTitleTab == null) return;
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == pos) {
                    setTabTextState(pos, true, mSlidTitleTab);
                } else {
                    setTabTextState(i, false, mSlidTitleTab);
                }
            }
        } catch (Exception e) {

        }
    }



    @OnClick(com.bellenor.pangdaxingqiu.R.id.mIvBack)
    public void onViewClicked() {
        finish();
    }



    @Override
    public void getInitData() {

    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Forwards the flag unchanged to setNoScroll, and does nothing once the view pager field has
     * been cleared to null.
     */
    public void setScrollEnable(boolean isScroll) {
        if (mViewPager != null) {
            mViewPager.setNoScroll(isScroll);
        }
    }



}
