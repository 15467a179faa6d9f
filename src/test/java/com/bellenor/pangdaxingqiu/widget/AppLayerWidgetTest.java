/*
 * Exercises several small widgets one at a time on a Robolectric activity: the button text
 * watcher, the minute countdown, the avatar pile, the marquee, the collapsing toolbar scrim
 * callback and two ViewPager subclasses. Pager tests use ViewsAdapter for plain pages and attach
 * the pager as activity content, so it has a real width and height before swipeLeft or the height
 * assertion. Timed behaviour is driven by advancing the main looper by fixed amounts.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.widget.marqueetext.HnMarqueeBean;
import com.bellenor.pangdaxingqiu.widget.marqueetext.HnMarqueeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppLayerWidgetTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 绑定手机页：所有输入框都填了（不算空格）下一步才可点 */
    @Test
    public void buttonEnabledOnlyWhenEveryFieldHasText() {
        TextView next = new TextView(activity);
        EditText phone = new EditText(activity);
        EditText code = new EditText(activity);
        // One watcher serves both fields. next is disabled before any text is typed.
        HnButtonTextWatcher watcher = new HnButtonTextWatcher(next, phone, code);
        phone.addTextChangedListener(watcher);
        code.addTextChangedListener(watcher);
        assertFalse(next.isEnabled());
        phone.setText("13800000000");
        assertFalse(next.isEnabled());
        code.setText("1234");
        assertTrue(next.isEnabled());
        // Three spaces count as empty, so the button turns off again.
        code.setText("   ");
        assertFalse(next.isEnabled());
    }

    /** 热聊倒计时：按分钟显示，结束时隐藏并通知 */
    @Test
    public void textCountDownShowsMinutesThenHidesAndReports() {
        TextView tv = new TextView(activity);
        int[] finished = {0};
        // 150 s in total, ticking every second.
        HnTextCountDownTimer timer = new HnTextCountDownTimer(150_000, 1000, tv);
        timer.setOnTimeCountFinishListener(() -> finished[0]++);
        timer.start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After 1 s about 149 s remain, which shows as 2 minutes.
        assertEquals("2分钟", tv.getText().toString());
        // After 101 s about 49 s remain, shown as under one minute.
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertEquals("<1分钟", tv.getText().toString());
        // By 161 s the timer has finished: the text view is hidden and the listener has fired
        // exactly once.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(View.GONE, tv.getVisibility());
        assertEquals(1, finished[0]);
    }

    /** 房间周榜头像：内容相同可据 getData 判断不必重载，清空后为空 */
    @Test
    public void pileKeepsTheUrlStringItShows() {
        HnPileView pile = new HnPileView(activity);
        pile.setUrls(Arrays.asList("http://localhost/a.png", "http://localhost/b.png"));
        // getData joins the URLs with commas in order, with one child view per URL.
        assertEquals("http://localhost/a.png,http://localhost/b.png", pile.getData());
        assertEquals(2, pile.getChildCount());
        // Clearing leaves an empty data string and no children.
        pile.clearData();
        assertEquals("", pile.getData());
        assertEquals(0, pile.getChildCount());
    }

    /** 砸蛋榜公告：多条时轮播，一条时静止，新列表替换旧列表 */
    @Test
    public void marqueeFlipsOnlyWithMoreThanOneLine() {
        HnMarqueeView marquee = new HnMarqueeView(activity);
        // With two lines the marquee has two children and flips, starting from the first line.
        marquee.startWithList(new ArrayList<>(Arrays.asList(new HnMarqueeBean("甲获得玫瑰1个"), new HnMarqueeBean("乙获得跑车2个"))));
        assertEquals(2, marquee.getChildCount());
        assertTrue(marquee.isFlipping());
        assertEquals("甲获得玫瑰1个", ((TextView) marquee.getChildAt(0)).getText().toString());
        // A new list replaces the old children instead of adding to them. With one line it stays
        // still.
        marquee.startWithList(new ArrayList<>(Arrays.asList(new HnMarqueeBean("丙获得火箭1个"))));
        assertEquals(1, marquee.getChildCount());
        assertFalse(marquee.isFlipping());
    }

    /** 公会页折叠栏：遮罩状态变化才通知 */
    @Test
    public void collapsingBarReportsEachScrimChangeOnce() {
        // The layout is built on a context wrapped in an AppCompat light theme rather than the
        // bare activity.
        HnCollapsingToolbarLayout bar = new HnCollapsingToolbarLayout(
                new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light));
        List<Boolean> states = new ArrayList<>();
        bar.setOnScrimsListener((layout, shown) -> states.add(shown));
        bar.setScrimsShown(true, false);
        // Repeating true does not report again, so only the changes true and false are recorded.
        bar.setScrimsShown(true, false);
        bar.setScrimsShown(false, false);
        assertEquals(Arrays.asList(true, false), states);
    }

    /** 游戏弹窗的 ViewPager：禁止时左滑不翻页，放开后能翻 */
    @Test
    public void noScrollPagerRefusesSwipesUntilAllowed() {
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        // Three full-size pages, so there is a page to the right of page 0.
        pager.setAdapter(new ViewsAdapter(3, 0));
        activity.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ShadowLooper.idleMainLooper();
        // The pager starts with scrolling refused, so a swipe leaves it on page 0.
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
        // After scrolling is allowed, the same swipe moves to page 1.
        pager.setNoScroll(false);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    /** 公会页底部分页：高度不固定时取最高的一页 */
    @Test
    public void nestedPagerWrapsToTallestPage() {
        NestedViewPager pager = new NestedViewPager(activity);
        // Pages are 150 and 300 px tall. With wrap_content height the pager must measure to 300.
        pager.setAdapter(new ViewsAdapter(2, 150));
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        assertEquals(300, pager.getHeight());
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        // Both coordinates depend on the view's real size, so the view must already be laid out.
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each 8% of the width, carry the finger from 90% to 10% of the
            // width: a fast left fling.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * view.getWidth() * 0.08f, y, 0));
        }
        // The release comes at 110 ms, 10% from the left edge.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - view.getWidth() * 0.8f, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** 每页一个 View；heightStep > 0 时第 i 页高 heightStep * (i + 1) 像素 */
    private static class ViewsAdapter extends PagerAdapter {
        private final int count;
        /**
         * 0 or less means pages get no minimum height and only their layout params.
         */
        private final int heightStep;

        ViewsAdapter(int count, int heightStep) {
            this.count = count;
            this.heightStep = heightStep;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            // Page i (from 0) is heightStep × (i + 1) tall, so step 150 gives 150 and 300.
            int h = heightStep > 0 ? heightStep * (position + 1) : ViewGroup.LayoutParams.MATCH_PARENT;
            page.setLayoutParams(new ViewPager.LayoutParams());
            // Math.max turns the negative MATCH_PARENT constant into a minimum height of 0.
            page.setMinimumHeight(Math.max(0, h));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
