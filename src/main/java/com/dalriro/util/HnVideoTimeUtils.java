/*
 * Formats a count of seconds as mm:ss, or as hh:mm:ss once it reaches an hour; negative input
 * prints as 00:00.
 */
package com.dalriro.util;

import java.util.Locale;

/**
 * 秒数显示成 分:秒（满一小时为 时:分:秒）。
 */
public class HnVideoTimeUtils {

    public static String formattedTime(long second) {
        if (second < 0) second = 0;
        long h = second / 3600;
        // For example, 3725 s gives h 1, m 2 and s 5, printed as 01:02:05.
        long m = second % 3600 / 60;
        long s = second % 60;
        return h > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }
}
