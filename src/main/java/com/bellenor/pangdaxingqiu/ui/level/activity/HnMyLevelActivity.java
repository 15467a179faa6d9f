/*
 * Hosts a two-tab pager whose pages are the charm-level and wealth-level fragments, with a sliding
 * tab strip above it. onCreateNew builds parallel title and fragment lists, hands them to
 * HnTabPagerLazyAdapter and links the strip to the pager. Every page selection then runs
 * setCheckTitle, which restyles each tab through setTabTextStateTitle so that only the current one
 * is large and bold.
 */
package com.bellenor.pangdaxingqiu.ui.level.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.tab.SlidingTabLayout;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的等级：魅力等级与财富等级两个标签页。
 */
public class HnMyLevelActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Entry i here pairs with title i in mTitles, so both lists must be filled in the same order
     * and to the same length.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_my_level;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        setColorStatue(com.bellenor.pangdaxingqiu.R.color.main_color, true);
        setToolbarColor(com.bellenor.pangdaxingqiu.R.color.main_color);
        setContentLayoutColor(com.bellenor.pangdaxingqiu.R.color.main_color);
        //设置侧滑
        setShowTitleBar(false);
        setSwipeBackEnable(true);

        if (ivBack != null) {
            ExtKt.onClick(ivBack, 1000L, it -> {
                finish();
                return null;
            });
        }

        // The first argument is an empty string for both tabs; only the second string is the
        // visible label.
        mTitles.add(new HnTabCateBean("", "魅力等级"));
        mTitles.add(new HnTabCateBean("", "财富等级"));

        mFragments.add(new HnMyCharmActivity());
        mFragments.add(new HnMyRichActivity());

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
        HnTabPagerLazyAdapter adapter = new HnTabPagerLazyAdapter(getSupportFragmentManager(), mFragments, mTitles);
        // The limit equals the page count, two here, so neither page is dropped and rebuilt when
        // the user swipes between them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);

        mSlidTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // Styles the first tab directly instead of waiting for onPageSelected, which may not fire
        // for the page that is already current.
        setCheckTitle(0);
    }

    @Override
    public void getInitData() {

    }


    /*切换标题*/
    private void setCheckTitle(int type) {
        if (mSlidTab == null) {
            return;
        }
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == type) {
                    setTabTextStateTitle(type, true, mSlidTab);
                } else {
                    setTabTextStateTitle(i, false, mSlidTab);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void setTabTextStateTitle(int position, boolean isOk, SlidingTabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        // getTitleView can yield null for an index that has no tab, and then nothing changes.
        TextView titleView = tabLayout.getTitleView(position);
        if (titleView != null) {
            titleView.setTextSize(isOk ? 20 : 14);
            titleView.setTypeface(Typeface.defaultFromStyle(isOk ? Typeface.BOLD : Typeface.NORMAL));
        }
    }


}
