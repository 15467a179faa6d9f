/*
 * Keeps a rolling log of the most recent timestamped steps for crash reports, and supplies device
 * and page-count details. step, getLastStep and getBreadcrumb synchronize on the class because
 * they share one deque. step appends at the tail and trims from the head, so the deque holds at
 * most MAX_STEPS entries in arrival order.
 */
package com.hn.library.utils;

import android.os.Build;

import com.hn.library.manager.HnAppManager;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * 崩溃线索：记下最近的操作步骤（最多 30 条），崩溃上报时带上
 */
public class HnCrashTrace {

    private static final int MAX_STEPS = 30;
    private static final Deque<String> STEPS = new ArrayDeque<>();

    public static synchronized void step(String step) {
        // The time of day is kept to the millisecond, so steps within the same second stay
        // distinguishable.
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        STEPS.addLast(time + " " + step);
        while (STEPS.size() > MAX_STEPS) {
            STEPS.removeFirst();
        }
    }

    public static synchronized String getLastStep() {
        return STEPS.isEmpty() ? "" : STEPS.peekLast();
    }

    /**
     * 所有记下的步骤，旧的在前，一行一条
     */
    public static synchronized String getBreadcrumb() {
        return String.join("\n", STEPS);
    }

    /**
     * 打开着的页面数
     */
    public static int getPageSize() {
        return HnAppManager.getInstance().getActivitySize();
    }

    public static String deviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
