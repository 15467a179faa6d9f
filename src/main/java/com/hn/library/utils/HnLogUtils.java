/*
 * Wraps android.util.Log with one global switch, LOG_DEBUG, which is checked on every call.
 * Overloads without a tag use HnLog. Messages pass through String.valueOf, so a null message is
 * logged as the text null.
 */
package com.hn.library.utils;

import android.util.Log;

/**
 * 日志：LOG_DEBUG 为 false 时不输出。
 */
public class HnLogUtils {

    /**
     * This field is public and mutable, so any code can turn logging on or off at run time for all
     * callers.
     */
    public static boolean LOG_DEBUG = true;

    private static final String TAG = "HnLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LOG_DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (LOG_DEBUG) Log.i(tag, String.valueOf(msg));
    }

    /**
     * 带格式的日志：format 按 String.format 填入 args
     */
    public static void i(String tag, String format, Object... args) {
        // String.format runs only when logging is on.
        if (LOG_DEBUG) Log.i(tag, String.format(format, args));
    }

    public static void w(String tag, String msg) {
        if (LOG_DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (LOG_DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOG_DEBUG) Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * 记录页面释放播放器的时机
     */
    public static void logMediaPlayRelease(String where) {
        d("MediaPlayRelease", where);
    }
}
