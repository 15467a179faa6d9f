/*
 * Shows the settings for one skill as swipeable tabs for learning, price and profile, and leaves
 * out the price tab for a heartbeat skill. The intent extras from actionStart supply the title,
 * the learning URL, the technician id and the heartbeat flag, and these decide the tab and
 * fragment lists built in onCreateNew. onResume refreshes the price fragment and asks the profile
 * fragment to add its edit view. The public add and remove methods are open to callers outside
 * this class.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.tab.SlidingTabLayout;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillDataFragment;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillIntroFragment;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillSettingFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnSkillManagerSettingActivity extends BaseActivity {
    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Tab titles and fragments are kept index-aligned: three entries normally, and two when
     * isHeartbeatSkill is true.
     */
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private List<BaseScollFragment> mFragments = new ArrayList<>();
    private boolean isHeartbeatSkill = false;

    public static void actionStart(BaseActivity aty, String title, String url, String technician_id, boolean isHeartbeatSkill) {
        aty.startActivity(new Intent(aty, HnSkillManagerSettingActivity.class).putExtra("skillName", title).putExtra("technician_id", technician_id).putExtra("url", url).putExtra("isHeartbeatSkill", isHeartbeatSkill));

    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_skill_manager_setting;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("skillName"));
        setMainColorTitleBar();
        setShowBack(true);
        isHeartbeatSkill = getIntent().getBooleanExtra("isHeartbeatSkill", false);
        mTitles.clear();
        mFragments.clear();
        // The learning tab carries the URL, while both later tabs carry the technician id.
        mTitles.add(new HnTabCateBean("selection", "项目学习", getIntent().getStringExtra("url")));
        if (!isHeartbeatSkill) {
            mTitles.add(new HnTabCateBean("time", "项目价格", getIntent().getStringExtra("technician_id")));
        }
        mTitles.add(new HnTabCateBean("time", "项目资料", getIntent().getStringExtra("technician_id")));
        mFragments.add(HnSkillIntroFragment.getInstance());
        if (!isHeartbeatSkill) {
            mFragments.add(HnSkillSettingFragment.getInstance());
        }
        mFragments.add(HnSkillDataFragment.getInstance());

        HnScrollViewPagerAdapter mTabAdapter = new HnScrollViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        // The off-screen limit equals the page count, so every page stays alive and onResume and
        // the edit-view methods can reach fragments by index.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving page 2 asks the fragment at index 2 to hide its keyboard. Any exception
                // from the lookup or the cast is ignored, for instance when only two fragments
                // exist.
                if (position != 2) {
                    try {
                        ((HnSkillDataFragment) mFragments.get(2)).hideKeyBord();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSlidTab.setViewPager(mViewPager);
        //加粗选中文字
        try {
            // Selects the first tab and bolds its title; if the title view is missing, only the
            // bolding is skipped.
            mViewPager.setCurrentItem(0);
            mSlidTab.setCurrentTab(0);
            TextView title1 = mSlidTab.getTitleView(0);
            title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } catch (Exception e) {
        }
    }

    @Override
    public void getInitData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both layouts have at least two fragments, so they pass this check. The instanceof test
        // lets the price refresh run only when index 1 is the price fragment, which is not the
        // case for heartbeat skills.
        if (mFragments != null && mFragments.size() > 1 && mViewPager != null && mViewPager.getCurrentItem() < mFragments.size()) {
            if (mFragments.get(1) instanceof HnSkillSettingFragment && mFragments.get(1).isAdded()) {
                ((HnSkillSettingFragment) mFragments.get(1)).getData();
            }
            addEditView();
        }
    }

    public void addEditView() {
        // Index 2 exists only when the price tab is present, so a heartbeat skill skips this.
        // isAdded avoids calling into a fragment that is not yet attached.
        if (mFragments != null && mFragments.size() > 2 && mFragments.get(2).isAdded()) {
            ((HnSkillDataFragment) mFragments.get(2)).addEditView();
        }
    }

    public void removeEditView() {
        // Only the fragment count is checked here, so with two tabs nothing happens.
        if (mFragments != null && mFragments.size() > 2) {
            ((HnSkillDataFragment) mFragments.get(2)).removeEditView();
        }
    }
}
