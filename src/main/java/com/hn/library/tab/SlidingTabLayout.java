/*
 * Horizontally scrolling tab bar kept in step with a ViewPager. It registers itself as the pager's
 * page listener and builds titles from given strings or from the adapter's page titles. Its
 * TabStrip moves the indicator while pages scroll. Clicks are sent to the pager, and the selected
 * tab is scrolled toward the middle of the view.
 */
package com.hn.library.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 跟 ViewPager 联动的可横向滑动标签栏：标题取自 adapter 的 getPageTitle
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final TabStrip mStrip;
    private ViewPager mViewPager;
    private List<String> mTitles;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the strip at least as wide as the view when there are only a few tabs.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new TabStrip(context, attrs, 0);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStrip.setOnTabClick(this::onTabClick);
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        // Copied so later edits to the caller's array leave the tabs alone; null means titles come
        // from the adapter.
        mTitles = titles == null ? null : new ArrayList<>(Arrays.asList(titles));
        // Removing first keeps a repeated call on the same pager from registering this listener
        // twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** 按 adapter（或传入的标题）重建标签 */
    public void notifyDataSetChanged() {
        List<String> titles = new ArrayList<>();
        // Titles that were passed in take precedence over the adapter's page titles.
        if (mTitles != null) {
            titles.addAll(mTitles);
        } else if (mViewPager != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                CharSequence t = adapter.getPageTitle(i);
                // A null page title becomes an empty tab label.
                titles.add(t == null ? "" : t.toString());
            }
        }
        mStrip.setTabs(titles, null);
        if (mViewPager != null) {
            // Resyncs the selection after the rebuild, since the pager may already be past page 0.
            mStrip.updateSelection(mViewPager.getCurrentItem());
        }
    }

    private void onTabClick(int position) {
        boolean changed = getCurrentTab() != position;
        if (changed) {
            setCurrentTab(position);
        }
        TabStrip.notifyClick(mListener, changed, position);
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        // ViewPager also reports an actual item change through onPageSelected. Without a pager,
        // only the strip highlight and scroll update.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        }
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return mStrip.getCurrent();
    }

    public int getTabCount() {
        return mStrip.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return mStrip.getTitleView(tab);
    }

    public void updateTabSelection(int position) {
        mStrip.updateSelection(position);
        scrollToTab(position, 0);
    }

    /**
     * Centres the tab, shifted by offset times its width. With a 1080 px view, tab left 900, width
     * 200 and offset 0.5, x is 1000 and the scroll is 1000 - 440 = 560. Results below 0 clamp to
     * 0.
     */
    private void scrollToTab(int position, float offset) {
        View tab = mStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        scrollTo(Math.max(0, x - (getWidth() - tab.getWidth()) / 2), 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setIndicatorColor(int color) {
        mStrip.setIndicatorColor(color);
    }

    public void setTextSelectColor(int color) {
        mStrip.setTextSelectColor(color);
    }

    public void setTextUnselectColor(int color) {
        mStrip.setTextUnselectColor(color);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll frame, so the indicator and the scroll position follow the page
        // between tabs.
        mStrip.onPageScrolled(position, positionOffset);
        scrollToTab(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Updates only the highlight; scrolling is already handled in onPageScrolled.
        mStrip.updateSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
