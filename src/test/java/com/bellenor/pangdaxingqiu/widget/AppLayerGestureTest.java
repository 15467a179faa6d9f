/*
 * Drives three gesture widgets with synthetic MotionEvents under Robolectric and checks where they
 * come to rest: swipe-menu rows, a header-over-list scrolling layout, and a view that explodes
 * when tapped. Each test builds its views on the activity from setUp and feeds touches through
 * drag or dragVertical. Those helpers then run the main looper so any settle animation has
 * finished before positions are asserted. Swipe rows are measured and laid out by hand in
 * swipeItem, while the other two tests set their views as the activity content so a real layout
 * pass gives them sizes.
 */
package com.bellenor.pangdaxingqiu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bellenor.pangdaxingqiu.widget.explosion.ExplosionField;
import com.bellenor.pangdaxingqiu.widget.explosion.factory.ExplodeParticleFactory;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppLayerGestureTest {

    /**
     * Created fresh for every test, so views never carry state from one test into the next.
     */
    private Activity activity;
    /**
     * Shared parent for every swipeItem row in a test, so two rows built in one test are siblings.
     */
    private LinearLayout list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LinearLayout(activity);
    }

    /** 评论条目：左滑过三成露出删除，右滑过三成收起，短滑弹回；关闭侧滑后拖不动 */
    @Test
    public void swipeMenuOpensPastThirtyPercentAndClosesOtherwise() {
        // 380→300 moves 80 px left, more than 30% of the 100 px menu (30 px), so the row opens
        // fully to scrollX 100.
        SwipeMenuLayout item = swipeItem();
        drag(item, 380, 300, 40);
        assertTrue(item.isExpand());
        assertEquals(100, item.getScrollX());

        // An 80 px drag to the right is also past 30 px, so the row closes back to 0.
        drag(item, 300, 380, 40);
        assertFalse(item.isExpand());
        assertEquals(0, item.getScrollX());

        // A 25 px drag is under the 30 px threshold, so the row springs back to 0 and does not
        // open.
        drag(item, 380, 355, 40);
        assertEquals(0, item.getScrollX());

        // Once swiping is disabled, even a 180 px drag leaves scrollX at 0.
        item.setSwipeEnable(false);
        drag(item, 380, 200, 40);
        assertEquals(0, item.getScrollX());
    }

    /**
     * Two rows share one parent here, and opening the second must close the first and return it to
     * scrollX 0.
     */
    @Test
    public void openingOneSwipeMenuClosesTheOther() {
        SwipeMenuLayout first = swipeItem();
        SwipeMenuLayout second = swipeItem();
        drag(first, 380, 250, 40);
        assertTrue(first.isExpand());
        drag(second, 380, 250, 40);
        assertTrue(second.isExpand());
        assertFalse(first.isExpand());
        assertEquals(0, first.getScrollX());
    }

    /** 个人主页：上推先推走头部并吸顶，下拉在列表到顶时拉回头部，才可下拉刷新 */
    @Test
    public void headerScrollsAwayBeforeTheListAndComesBackWhenListAtTop() {
        // The header is 200 px tall, so the expected maximum scroll is 200. The list is a
        // ScrollView with 3000 px of rows, so it can scroll on its own. This local list hides the
        // list field inside this test.
        ScrollableViewPagerLayout layout = new ScrollableViewPagerLayout(activity);
        View head = new View(activity);
        layout.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        ScrollView list = new ScrollView(activity);
        View rows = new View(activity);
        rows.setMinimumHeight(3000);
        list.addView(rows);
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The lambda hands the layout the same ScrollView that the later scrollTo calls move, so
        // pull-down checks see whether that list is at its top.
        layout.getHelper().setCurrentScrollableContainer(() -> list);
        List<int[]> reports = new ArrayList<>();
        // Records each (currentY, maxY) pair, so the last entry shows the most recent scroll
        // report.
        layout.setOnScrollListener((currentY, maxY) -> reports.add(new int[]{currentY, maxY}));
        activity.setContentView(layout);
        // Runs the pending layout so getMaxY reflects the 200 px header before the first
        // assertion.
        ShadowLooper.idleMainLooper();
        assertEquals(200, layout.getMaxY());
        assertTrue(layout.isCanPullToRefresh());

        // Pushing up 100 px moves the header rather than the list, giving scrollY 100. Once the
        // header has moved, pull-to-refresh is blocked.
        dragVertical(layout, 400, 300);
        assertEquals(100, layout.getScrollY());
        assertEquals(100, reports.get(reports.size() - 1)[0]);
        assertEquals(200, reports.get(reports.size() - 1)[1]);
        assertFalse(layout.isCanPullToRefresh());

        // This drag asks for 300 px more, but scrollY stops at the 200 px maximum and the header
        // becomes stuck at the top.
        dragVertical(layout, 400, 100);
        assertTrue(layout.isSticked());
        assertEquals(200, layout.getScrollY());

        // 列表不在顶部时，下拉先滚列表，头部不动
        list.scrollTo(0, 500);
        // With the list scrolled to 500, a 100 px pull down must leave the header at 200.
        dragVertical(layout, 100, 200);
        assertEquals(200, layout.getScrollY());

        list.scrollTo(0, 0);
        // With the list back at its top, a 300 px pull down returns the header to 0 and allows
        // pull-to-refresh again.
        dragVertical(layout, 100, 400);
        assertEquals(0, layout.getScrollY());
        assertTrue(layout.isCanPullToRefresh());

        // Lowering the maximum to 120 while scrolled to 200 clamps scrollY to 120, and the layout
        // still counts as stuck.
        layout.scrollTo(0, 200);
        layout.setScrollMaxY(120);
        assertEquals(120, layout.getScrollY());
        assertTrue(layout.isSticked());
    }

    /** 炼金失败页：点礼物图炸开，播完通知一次；再点不再炸 */
    @Test
    public void explodedViewDisappearsAndReportsEndOnce() {
        LinearLayout root = new LinearLayout(activity);
        View gift = new View(activity);
        gift.setBackgroundColor(0xFFE8385A);
        root.addView(gift, new LinearLayout.LayoutParams(80, 80));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        int[] ends = {0};
        ExplosionField field = new ExplosionField(activity, new ExplodeParticleFactory());
        // The one-element array lets the lambda increment a counter that the test reads
        // afterwards.
        field.setOnExplosionListener(() -> ends[0]++);
        field.addListener(gift);
        ShadowLooper.idleMainLooper();
        // performClick returns true only when a click listener ran, so this shows addListener
        // attached one.
        assertTrue(gift.performClick());
        // Three seconds of looper time lets the explosion animation run to its end.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, ends[0]);
        assertEquals(0f, gift.getAlpha(), 0.001f);
        // false here means no click listener remains on the view, so a second tap neither explodes
        // nor adds to the end count.
        assertFalse(gift.performClick());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, ends[0]);
    }

    /** 内容宽 400、一个 100 宽菜单的条目 */
    private SwipeMenuLayout swipeItem() {
        // Builds a row with content 400 px wide followed by a 100 px menu. That makes 100 the
        // fully open scrollX.
        SwipeMenuLayout item = new SwipeMenuLayout(activity);
        list.addView(item);
        item.addView(new View(activity), new ViewGroup.LayoutParams(400, 80));
        item.addView(new View(activity), new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
        // Measuring and laying out with exact specs gives known sizes without attaching the row to
        // a window.
        item.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        item.layout(0, 0, 400, 80);
        return item;
    }

    /** 慢慢横向拖动，停住再抬手，不算甩动 */
    private static void drag(View view, float fromX, float toX, float y) {
        // Every event shares this downTime, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            // Ten moves 100 ms apart cover the distance evenly. For 380→300 that is 8 px per step.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / steps, y, 0));
        }
        // 停一下再抬手，速度为零
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + (steps + 3) * 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        // The release follows a 300 ms-old move at the same spot, so the measured release speed is
        // zero and only the distance decides.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + (steps + 5) * 100, MotionEvent.ACTION_UP, toX, y, 0));
        // One second of looper time lets the open or close scroll animation settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** 慢慢竖向拖动：先走过触摸阈值，再按步走完 */
    private static void dragVertical(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = 50;
        // Direction of the drag: -1 for an upward push, +1 for a downward pull.
        float sign = Math.signum(toY - fromY);
        // The finger goes down 30 px before fromY, on the side away from the drag. For 400→300 it
        // lands at 430, so the first move crosses the touch threshold before the counted steps.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY - sign * 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, fromY, 0));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 + i * 100, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / steps, 0));
        }
        // As in drag, a pause at toY makes the release speed zero.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + (steps + 3) * 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + (steps + 5) * 100, MotionEvent.ACTION_UP, x, toY, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
