/*
 * Shows a two-tab screen of follow and community messages, each tab title carrying a count passed
 * in the intent. Both pages are built once in initViewPager from onCreateNew and held by the
 * pager. Each resume draws a fresh random string and reports a page start to HnTracking with it,
 * and the following pause reports the page end with the same string, pairing each visible period.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.tab.listener.OnTabSelectListener;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnFollowMsgFragment;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityMsgFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnInteractiveMsgActivity extends BaseActivity {
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * The two counts only feed the tab titles; a caller that omits an extra gets 0 from
     * getIntExtra.
     */
    public static void luncher(Activity activity, int followNum, int communityNum) {
        activity.startActivity(new Intent(activity, HnInteractiveMsgActivity.class)
                .putExtra("followNum", followNum)
                .putExtra("communityNum", communityNum));
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_interactive_msg;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(com.bellenor.pangdaxingqiu.R.string.interaction_message);
        initViewPager();
    }

    @Override
    public void getInitData() {

    }

    private void initViewPager() {
        // Example: followNum 3 gives the follow string followed by " (3)"; the id "0" and "1"
        // match the tab order.
        mTitles.add(new HnTabCateBean("0", HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.follow) + " (" + getIntent().getIntExtra("followNum", 0) + ")"));
        mTitles.add(new HnTabCateBean("1", HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.community) + " (" + getIntent().getIntExtra("communityNum", 0) + ")"));
        // Fragments are added in the same order as the titles, so tab 0 shows follow messages and
        // tab 1 community messages.
        mFragments.add(HnFollowMsgFragment.getInstance());
        mFragments.add(HnCommunityMsgFragment.getInstance());
        // With two pages the limit of 2 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mViewPager.setAdapter(new HnTabPagerLazyAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mSlidTab.setViewPager(mViewPager);
        mSlidTab.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new string is drawn on every resume, and onPause sends this same value so start and
        // end events of one visit match.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMESSAGE_EACHOTHER(), random);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMESSAGE_EACHOTHER(), random);
    }

}
