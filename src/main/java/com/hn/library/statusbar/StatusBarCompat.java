/*
 * Sets the window's status bar color, or makes the status bar see-through with the content laid
 * out beneath it. The color path can also switch the icon shade through HnStatusBarCompat.
 */
package com.hn.library.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：颜色、透明（内容延伸到状态栏下）和图标深浅
 */
public class StatusBarCompat {

    /**
     * Passing false clears the dark-icon bit.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, false);
    }

    /**
     * @param lightStatusBar true 时状态栏用深色图标（浅色背景）
     */
    public static void setStatusBarColor(Activity activity, int color, boolean lightStatusBar) {
        Window window = activity.getWindow();
        // Window.setStatusBarColor only takes effect when the translucent flag is cleared and
        // system bar backgrounds are drawn, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        HnStatusBarCompat.setLightStatusBar(activity, lightStatusBar);
    }

    public static void translucentStatusBar(Activity activity) {
        translucentStatusBar(activity, false);
    }

    /**
     * 透明状态栏，布局从屏幕顶端开始
     *
     * @param hideStatusBarBackground true 时状态栏完全透明
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Either fully transparent or a translucent black with alpha 0x33 over the content.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : Color.argb(0x33, 0, 0, 0));
        View decor = window.getDecorView();
        // These layout flags let the content extend under the status bar. OR-ing keeps bits that
        // are already set, including the dark-icon bit.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
