/*
 * Shows the skill order log as swipeable tabs, one fragment per tab, in one of two modes chosen by
 * the isReceiving intent extra. The static launchers put that flag into the intent, and can add a
 * tracking key. onCreateNew reads them to pick the title and to start page tracking. getInitData
 * then builds the tab list for the chosen mode and wires the fragments into the pager and the tab
 * strip, so it relies on onCreateNew having set mIsReceivingOrder first.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.tab.SlidingTabLayout;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillLogDownFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnSkillOrderLogActivity extends BaseActivity {


    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    private boolean mIsReceivingOrder = false;

    /**
     * Starts the log without a tracking key, so no page tracking is started.
     */
    public static void luncher(Activity activity,boolean isReceivingOrder){
        activity.startActivity(new Intent(activity,HnSkillOrderLogActivity.class)
                .putExtra("isReceiving",isReceivingOrder));
    }

    public static void actionStart(Activity activity,boolean isReceivingOrder,String trackConst){
        activity.startActivity(new Intent(activity,HnSkillOrderLogActivity.class)
                .putExtra("isReceiving",isReceivingOrder)
                .putExtra("trackConst",trackConst));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setColorStatue(com.bellenor.pangdaxingqiu.R.color.main_color,true);
        setToolbarColor(com.bellenor.pangdaxingqiu.R.color.main_color);
        // A missing extra reads as false, which selects the seven-tab list below.
        mIsReceivingOrder = getIntent().getBooleanExtra("isReceiving",false);
        setTitle(mIsReceivingOrder?com.bellenor.pangdaxingqiu.R.string.order_receiving_log:com.bellenor.pangdaxingqiu.R.string.order_down_log);
        setShowBack(true);
        String trackConst = getIntent().getStringExtra("trackConst");
        // TextUtils.isEmpty covers both a missing key and an empty one, so tracking starts only
        // when a key was given.
        if(!TextUtils.isEmpty(trackConst)){
            HnTracking.INSTANCE.onPageStart(trackConst,HnTracking.INSTANCE.getRandomStr());
        }
    }



    @Override
    public void getInitData() {

        // Clearing both lists first keeps a repeated call from appending a second set of tabs and
        // fragments.
        mTitles.clear();
        mFragments.clear();
        if(mIsReceivingOrder){
            // Receiving mode has five tabs and passes "0" as the third value; the other mode has
            // seven tabs and passes "1".
            mTitles.add(new HnTabCateBean("-1","全部","0"));
            mTitles.add(new HnTabCateBean("1","待接单","0"));
            mTitles.add(new HnTabCateBean("2","已接单","0"));
            mTitles.add(new HnTabCateBean("3","陪伴中","0"));
            mTitles.add(new HnTabCateBean("5","已结束","0"));

            // Adds one fragment per title, so both lists stay the same length and entry i of each
            // belongs to the same tab; the fragments get no arguments here.
            for (HnTabCateBean mTabEntity : mTitles) {
                mFragments.add(HnSkillLogDownFragment.newInstance());
            }
        }else {
            mTitles.add(new HnTabCateBean("-1","全部","1"));
            mTitles.add(new HnTabCateBean("0","待付款","1"));
            mTitles.add(new HnTabCateBean("1","待接单","1"));
            mTitles.add(new HnTabCateBean("2","待陪伴","1"));
            mTitles.add(new HnTabCateBean("3","陪伴中","1"));
            mTitles.add(new HnTabCateBean("4","待确认","1"));
            mTitles.add(new HnTabCateBean("5","已结束","1"));
            for (HnTabCateBean mTabEntity : mTitles) {
                mFragments.add(HnSkillLogDownFragment.newInstance());
            }
        }
        // A limit equal to the tab count, 5 or 7, keeps every page alive, so switching tabs does
        // not recreate the fragments.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mViewPager.setAdapter(new HnTabPagerLazyAdapter(getSupportFragmentManager(),mFragments,mTitles));
        mSlidTab.setViewPager(mViewPager);
        // Selects the first tab and updates the strip to highlight it.
        mSlidTab.setCurrentTab(0);
        mSlidTab.updateTabSelection(0);


    }

    /**
     * These lists are created with the activity, so they exist before getInitData runs.
     */
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_skill_order_log;
    }



}
