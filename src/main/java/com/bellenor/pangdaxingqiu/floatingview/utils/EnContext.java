/*
 * Gives the floating-window code the current Application without needing a Context argument. It
 * calls ActivityThread.currentApplication through reflection and caches the result.
 */
package com.bellenor.pangdaxingqiu.floatingview.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * 悬浮窗用的全局 Context：取当前进程的 Application
 */
public class EnContext {

    private static Application sApplication;

    @SuppressLint("PrivateApi")
    public static Application get() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // On failure get returns null, and the lookup runs again on the next call because
                // the cache stays null.
                e.printStackTrace();
            }
        }
        return sApplication;
    }
}
