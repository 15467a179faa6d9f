/*
 * Checks the pull-to-refresh layout and the two tab layouts the way list, search and verification
 * screens use them. refreshWithList wraps a content view in a PtrClassicFrameLayout and measures
 * and lays it out at 1080x1920 by hand. drag feeds a down, ten moves and an up at x 500, so every
 * refresh case goes through real touch handling, and looper time then lets header animations
 * finish. The tab tests connect SlidingTabLayout to a ViewPager built by pages, then click title
 * views and move the pager. The last test builds both widgets from attribute sets to check layout
 * attributes.
 */
package com.hn.library.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.tab.CommonTabLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.tab.entity.TabEntity;
import com.hn.library.tab.listener.CustomTabEntity;
import com.hn.library.tab.listener.OnTabSelectListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** 下拉刷新的状态变化、标签栏的选中回调，按页面的用法 */
@RunWith(RobolectricTestRunner.class)
public class LibViewsRefreshTabTest {

    private Activity activity;
    private ContextThemeWrapper themed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        themed = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    private PtrClassicFrameLayout refreshWithList(View content) {
        PtrClassicFrameLayout refresh = new PtrClassicFrameLayout(themed);
        // The content fills the frame, and its canScrollVertically decides whether a downward pull
        // can start a refresh.
        refresh.addView(content, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(refresh, new ViewGroup.LayoutParams(1080, 1920));
        // Measures and lays out explicitly so the header height and offsets are set before the
        // first drag, without waiting for a frame.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1920);
        return refresh;
    }

    /**
     * Sends a gesture from fromY to toY in ten equal steps over 120 ms at x 500; for example, 100
     * to 900 moves 80 px per step.
     */
    private static void drag(ViewGroup target, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 500, toY, 0));
    }

    /** 列表页：下拉过头部高度松手开始刷新，refreshComplete 后收回并可再次刷新 */
    @Test
    public void pullDownRefreshesAndCompleteResets() {
        PtrClassicFrameLayout refresh = refreshWithList(new FrameLayout(themed));
        int[] calls = {0};
        // REFRESH mode allows pull-down refresh.
        refresh.setMode(PtrFrameLayout.Mode.REFRESH);
        refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                calls[0]++;
            }
        });
        // An 800 px pull goes past the header height, so releasing calls the handler once and the
        // header shows the refreshing text.
        drag(refresh, 100, 900);
        assertEquals(1, calls[0]);
        assertTrue(refresh.isRefreshing());
        TextView title = refresh.getHeader().getTitleView();
        assertEquals("正在刷新…", title.getText().toString());

        // refreshComplete starts closing the header; one second of looper time lets it reach
        // offset 0 and reset the title.
        refresh.refreshComplete();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(refresh.isRefreshing());
        assertEquals(0, refresh.getOffset());
        assertEquals("下拉刷新", title.getText().toString());

        // A second full pull refreshes again, which proves the state was reset.
        drag(refresh, 100, 900);
        assertEquals(2, calls[0]);
    }

    /** 刷新完、头部收回途中页面被移走又放回：头部已收回，还能再下拉刷新 */
    @Test
    public void headerClosingWhileDetachedStillResets() {
        PtrClassicFrameLayout refresh = refreshWithList(new FrameLayout(themed));
        int[] calls = {0};
        refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                calls[0]++;
            }
        });
        drag(refresh, 100, 900);
        // The header starts closing, then the view is detached and attached again before the
        // looper runs.
        refresh.refreshComplete();
        ViewGroup parent = (ViewGroup) refresh.getParent();
        parent.removeView(refresh);
        parent.addView(refresh);
        // The offset is already 0 without advancing the looper, so the detach completed the reset.
        assertEquals(0, refresh.getOffset());
        drag(refresh, 100, 900);
        assertEquals(2, calls[0]);
    }

    /** 拉得不够远、Mode.NONE、内容还能往上滚：都不刷新 */
    @Test
    public void shortPullNoneModeAndScrolledContentDoNotRefresh() {
        int[] calls = {0};
        PtrDefaultHandler handler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                calls[0]++;
            }
        };
        PtrClassicFrameLayout refresh = refreshWithList(new FrameLayout(themed));
        refresh.setPtrHandler(handler);
        // A 30 px pull is below the refresh threshold; after release the header returns to 0 and
        // no callback is made.
        drag(refresh, 100, 130);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, calls[0]);
        assertEquals(0, refresh.getOffset());

        // NONE disables pulling, even for a full drag.
        refresh.setMode(PtrFrameLayout.Mode.NONE);
        drag(refresh, 100, 900);
        assertEquals(0, calls[0]);

        // Content that can still scroll up (negative direction) keeps the drag for itself, so no
        // refresh starts.
        View scrolled = new View(themed) {
            @Override
            public boolean canScrollVertically(int direction) {
                return direction < 0;
            }
        };
        PtrClassicFrameLayout other = refreshWithList(scrolled);
        other.setPtrHandler(handler);
        drag(other, 100, 900);
        assertEquals(0, calls[0]);
    }

    /** Mode.BOTH + PtrDefaultHandler2：上拉到底加载下一页，下拉回到第一页 */
    @Test
    public void bothModeLoadsMoreOnPullUp() {
        PtrClassicFrameLayout refresh = refreshWithList(new FrameLayout(themed));
        List<String> events = new ArrayList<>();
        refresh.setMode(PtrFrameLayout.Mode.BOTH);
        refresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                events.add("more");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                events.add("refresh");
            }
        });
        // In BOTH mode an upward 1000 px drag calls onLoadMoreBegin only.
        drag(refresh, 1500, 500);
        assertEquals("[more]", events.toString());
        assertTrue(refresh.isLoadingMore());
        // refreshComplete also ends load-more; once the looper settles, a downward pull calls
        // onRefreshBegin.
        refresh.refreshComplete();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        drag(refresh, 100, 900);
        assertEquals("[more, refresh]", events.toString());
    }

    /**
     * Builds an adapter with one plain view per title; getPageTitle supplies the tab texts.
     */
    private static PagerAdapter pages(String... titles) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
    }

    /** 搜索结果页：标题取自 ViewPager，点标签切页并回调，点当前标签回调 reselect，滑页跟着选中 */
    @Test
    public void slidingTabFollowsPagerAndReportsSelection() {
        FrameLayout root = new FrameLayout(themed);
        ViewPager pager = new ViewPager(themed);
        pager.setId(View.generateViewId());
        SlidingTabLayout tab = new SlidingTabLayout(themed);
        root.addView(tab);
        root.addView(pager);
        activity.setContentView(root);
        pager.setAdapter(pages("用户", "房间", "动态"));
        // setViewPager reads the titles from the adapter and builds one tab for each.
        tab.setViewPager(pager);
        List<String> events = new ArrayList<>();
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                events.add("select" + position);
            }

            @Override
            public void onTabReselect(int position) {
                events.add("reselect" + position);
            }
        });
        assertEquals(3, tab.getTabCount());
        assertEquals("房间", tab.getTitleView(1).getText().toString());

        // Clicking tab 2 switches the pager and reports select2; clicking it again reports
        // reselect2, not a second select.
        tab.getTitleView(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tab.getCurrentTab());
        tab.getTitleView(2).performClick();
        assertEquals("[select2, reselect2]", events.toString());

        // Moving the pager without smooth scrolling updates the current tab and the selected state
        // of the title views.
        pager.setCurrentItem(0, false);
        assertEquals(0, tab.getCurrentTab());
        assertTrue(tab.getTitleView(0).isSelected());
        assertFalse(tab.getTitleView(2).isSelected());
    }

    /** 实名认证页：CommonTabLayout 点标签改变当前标签 */
    @Test
    public void commonTabSwitchesOnClick() {
        CommonTabLayout tab = new CommonTabLayout(themed);
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        entities.add(new TabEntity("快捷认证"));
        entities.add(new TabEntity("人工认证"));
        tab.setTabData(entities);
        int[] selected = {-1};
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selected[0] = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Clicking title 1 reports select 1 and changes the current tab, with no ViewPager
        // involved.
        tab.getTitleView(1).performClick();
        assertEquals(1, selected[0]);
        assertEquals(1, tab.getCurrentTab());
    }

    /** 布局里写的属性生效：ptr_mode="none" 的刷新布局不刷新，tl_textSelectColor 改选中标签文字色 */
    @Test
    public void layoutAttributesApply() {
        // An attribute set with ptr_mode none, as a layout file would supply it.
        android.util.AttributeSet noneMode = Robolectric.buildAttributeSet()
                .addAttribute(com.hn.library.R.attr.ptr_mode, "none").build();
        PtrClassicFrameLayout refresh = new PtrClassicFrameLayout(themed, noneMode);
        assertEquals(PtrFrameLayout.Mode.NONE, refresh.getMode());

        android.util.AttributeSet colors = Robolectric.buildAttributeSet()
                .addAttribute(com.hn.library.R.attr.tl_textSelectColor, "#FF112233").build();
        CommonTabLayout tab = new CommonTabLayout(themed, colors);
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        entities.add(new TabEntity("黄金守护"));
        entities.add(new TabEntity("白银守护"));
        tab.setTabData(entities);
        // Tab 0 is selected after setTabData, so it takes the select color; tab 1 keeps a
        // different color.
        assertEquals(0xFF112233, tab.getTitleView(0).getCurrentTextColor());
        assertFalse(0xFF112233 == tab.getTitleView(1).getCurrentTextColor());
    }
}
