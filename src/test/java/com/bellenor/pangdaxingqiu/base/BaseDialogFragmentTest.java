/*
 * Shows a BaseDialogFragment built for bottom placement in a plain AppCompatActivity, then reads
 * back its window attributes. The margin (16) and height (216) are checked against pixels using
 * the display density. Width is the screen width minus the margin on each side. Dismissing must
 * fire the builder's dismiss callback exactly once.
 */
package com.bellenor.pangdaxingqiu.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment;
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder;
import com.hn.library.HnBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * 房间底部弹窗（如音量）：按构建参数贴底、定高，关闭时回调一次
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class BaseDialogFragmentTest {

    @Test
    public void bottomDialogTakesBuilderSizeAndReportsDismiss() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // One-element array so the dismiss lambda can count its calls.
        int[] dismissed = {0};
        BaseDialogFragment dialog = new BaseDialogFragment(new DialogBuilder()
                .setShowBottomEnable(true)
                .setMargin(16)
                .setHeight(216)
                .setResId(android.R.layout.simple_list_item_1)
                .setOnBaseDialogDismiss(() -> dismissed[0]++));
        dialog.show(activity.getSupportFragmentManager());
        // Idling the main looper runs the fragment transaction, so getDialog() exists before the
        // window is read.
        ShadowLooper.idleMainLooper();
        assertNotNull(dialog.getDialog());
        WindowManager.LayoutParams lp = dialog.getDialog().getWindow().getAttributes();
        float density = activity.getResources().getDisplayMetrics().density;
        // The mask keeps only the vertical bits of gravity, so horizontal flags do not affect the
        // check.
        assertEquals(Gravity.BOTTOM, lp.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // For example 216 at density 2.0 gives 432 px; the int cast truncates any fraction.
        assertEquals((int) (216 * density), lp.height);
        // For example 720 px wide at density 2.0: 720 - 16 * 2.0 * 2 = 656 px, one margin on each
        // side.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels - 16 * density * 2), lp.width);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dismissed[0]);
    }
}
