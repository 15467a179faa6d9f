/*
 * Tab bar fed by setTabData rather than a pager. It wraps a TabStrip that draws the tabs, receives
 * the strip's clicks, and forwards selection and styling calls to it. A click on another tab moves
 * the selection first. Each click is then reported with a flag telling whether the selection
 * changed.
 */
package com.hn.library.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hn.library.tab.listener.CustomTabEntity;
import com.hn.library.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 不依赖 ViewPager 的标签栏：setTabData 给标签，点击切换并回调
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * Package-private so subclasses such as SegmentTabLayout can read and adjust its indicator
     * fields.
     */
    final TabStrip mStrip;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Entry point for subclasses to pass an indicator style to the strip; the public constructors
     * pass 0.
     */
    CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int indicatorStyle) {
        super(context, attrs, defStyleAttr);
        mStrip = new TabStrip(context, attrs, indicatorStyle);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStrip.setOnTabClick(this::onTabClick);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        List<String> titles = new ArrayList<>();
        List<int[]> icons = new ArrayList<>();
        // Icons go to the strip only if at least one entity has a non-zero icon id; otherwise it
        // gets null and shows text only.
        boolean hasIcon = false;
        for (CustomTabEntity e : tabEntitys) {
            titles.add(e.getTabTitle());
            // Each pair is ordered selected, then unselected.
            icons.add(new int[]{e.getTabSelectedIcon(), e.getTabUnselectedIcon()});
            hasIcon |= e.getTabSelectedIcon() != 0 || e.getTabUnselectedIcon() != 0;
        }
        mStrip.setTabs(titles, hasIcon ? icons : null);
    }

    void onTabClick(int position) {
        // Computed before setCurrentTab moves the index, so clicking the current tab again reports
        // changed as false.
        boolean changed = getCurrentTab() != position;
        if (changed) {
            setCurrentTab(position);
        }
        TabStrip.notifyClick(mListener, changed, position);
    }

    public void setCurrentTab(int currentTab) {
        mStrip.updateSelection(currentTab);
    }

    public int getCurrentTab() {
        return mStrip.getCurrent();
    }

    /**
     * Counts the strip's child views.
     */
    public int getTabCount() {
        return mStrip.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return mStrip.getTitleView(tab);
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
}
