/*
 * Exercises the ConvenientBanner and CommDialog widgets inside a plain Robolectric activity. setUp
 * builds a fresh activity and an AppCompat-themed context for the banner's views. The banner test
 * binds three strings through a holder that reuses the dialog layout's text view, then drives
 * auto-turning with the main looper's clock. The dialog test clicks the right button in both the
 * two-button and the one-button form and checks the callbacks and dismissal.
 */
package com.hn.library.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.hn.library.R;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.dialog.CommDialog;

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

/** 轮播自动翻页与点击、通用提示框的按钮 */
@RunWith(RobolectricTestRunner.class)
public class LibViewsBannerDialogTest {

    private Activity activity;
    private ContextThemeWrapper themed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Views are built with this wrapper so AppCompat-styled attributes resolve.
        themed = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    /** 房间活动轮播：自动翻页循环回到第一张，点击报数据下标，停止后不再翻 */
    @Test
    public void bannerTurnsLoopsAndReportsClicks() {
        ConvenientBanner<String> banner = new ConvenientBanner<>(themed);
        activity.setContentView(banner);
        List<String> bound = new ArrayList<>();
        List<Integer> clicks = new ArrayList<>();
        // For each page the creator inflates comm_dialog, and updateUI writes the data into its
        // mTvHintContent view and records it in bound.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new Holder<String>(itemView) {
                    @Override
                    protected void initView(View itemView) {
                    }

                    @Override
                    public void updateUI(String data) {
                        ((TextView) itemView.findViewById(R.id.mTvHintContent)).setText(data);
                        bound.add(data);
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.comm_dialog;
            }
        }, Arrays.asList("a", "b", "c")).setOnItemClickListener(clicks::add);
        // Draining the looper lets the pager bind its first page.
        ShadowLooper.idleMainLooper();
        assertEquals(0, banner.getCurrentItem());
        assertTrue(bound.contains("a"));

        // Starts auto-turning with a 1000 ms interval.
        banner.startTurning(1000);
        // 1100 ms covers one tick, so the banner moves from page 0 to 1.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(1, banner.getCurrentItem());
        // 2100 more ms covers two ticks, 1 to 2 and then back to 0, which shows the pages loop.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(0, banner.getCurrentItem());

        banner.stopTurning();
        assertFalse(banner.isTurning());
        // After stopTurning, 3 s of clock leave the page unchanged.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(0, banner.getCurrentItem());

        // Clicks every child the pager has created; the page for data index 0 is among them, so 0
        // must be reported.
        for (int i = 0; i < banner.getViewPager().getChildCount(); i++) {
            banner.getViewPager().getChildAt(i).performClick();
        }
        assertTrue(clicks.contains(0));
    }

    /** 两个按钮：左右各自回调并关闭；单按钮：左键隐藏，只回调确定 */
    @Test
    public void commDialogButtons() {
        List<String> events = new ArrayList<>();
        CommDialog two = CommDialog.newInstance(activity).setContent("确定删除吗？")
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {
                        events.add("left");
                    }

                    @Override
                    public void rightClick() {
                        events.add("right");
                    }
                }).showDialog();
        // The right button calls rightClick and closes the dialog; leftClick is not called.
        two.findViewById(R.id.mTvRight).performClick();
        assertFalse(two.isShowing());
        assertEquals("[right]", events.toString());

        CommDialog one = CommDialog.newInstance(activity).setRightText("知道了")
                .setClickListen(new CommDialog.OneSelDialog() {
                    @Override
                    public void sureClick() {
                        events.add("sure");
                    }
                }).showDialog();
        // The single-button form hides the left button.
        assertEquals(View.GONE, one.findViewById(R.id.mTvLeft).getVisibility());
        // With OneSelDialog the right button calls sureClick, which is appended after the earlier
        // "right".
        one.findViewById(R.id.mTvRight).performClick();
        assertEquals("[right, sure]", events.toString());
        assertFalse(one.isShowing());
    }
}
