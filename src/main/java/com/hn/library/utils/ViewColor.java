/*
 * Forwards the status bar height request to HnUiUtils.getStatusBarHeight.
 */
package com.hn.library.utils;

import android.content.Context;

/**
 * 状态栏高度
 */
public class ViewColor {

    public static int getStatusBarHeight(Context context) {
        return HnUiUtils.getStatusBarHeight(context);
    }
}
