/*
 * Switches the status bar between dark and light icons by flipping a single visibility bit on the
 * decor view.
 */
package com.hn.library.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏图标深浅
 */
public class HnStatusBarCompat {

    /**
     * 深色图标（浅色状态栏）
     */
    public static void changeToLightStatusBar(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * 恢复浅色图标
     */
    public static void cancelLightStatusBar(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /**
     * Package-private so StatusBarCompat can reuse it; it does nothing when the activity or its
     * window is null.
     */
    static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-bar bit changes; every other flag in the value is kept.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
