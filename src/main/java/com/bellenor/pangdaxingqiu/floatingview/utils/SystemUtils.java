/*
 * Reads screen and status-bar sizes in pixels from a Context's resources for the floating window.
 */
package com.bellenor.pangdaxingqiu.floatingview.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 悬浮窗拖动用的屏幕尺寸
 */
public class SystemUtils {

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it does
        // not exist, and 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
