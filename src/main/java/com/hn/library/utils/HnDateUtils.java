/*
 * Formats and compares dates given as second timestamp strings, millisecond values, or yyyy-MM-dd
 * and yyyy-MM-dd HH:mm:ss text. Text inputs go through parse, which returns null for empty or
 * unparsable text, and each public method turns that null into an empty string or 0. Weekday names
 * come from two arrays indexed by Calendar.DAY_OF_WEEK minus one. Every call builds its own
 * SimpleDateFormat, and all formatting uses the device time zone.
 */
package com.hn.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：时间戳参数都是秒（字符串），另注明的除外
 */
public class HnDateUtils {

    /**
     * Sunday comes first to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 秒级时间戳格式化为 yyyy-MM-dd（调用处拿它当“今天”比较，一天一次）
     */
    public static String dateFormat(String timeStampSec) {
        return dateFormat(timeStampSec, "yyyy-MM-dd");
    }

    /**
     * 秒级时间戳按 pattern 格式化；不是数字时原样返回
     */
    public static String dateFormat(String timeStampSec, String pattern) {
        if (TextUtils.isEmpty(timeStampSec)) return "";
        try {
            long sec = Long.parseLong(timeStampSec.trim());
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(sec * 1000));
        } catch (NumberFormatException e) {
            return timeStampSec;
        }
    }

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String getDateFormat(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 毫秒时间戳格式化为 yyyy年MM月dd日
     */
    public static String getDateTimeYear(long timeMillis) {
        return getDateFormat(timeMillis, "yyyy年MM月dd日");
    }

    public static String getCurrentDate(String pattern) {
        return getDateFormat(System.currentTimeMillis(), pattern);
    }

    /**
     * yyyy-MM-dd 的日期是周几（周一…周日）
     */
    public static String getChinaDayOfWeek(String date) {
        Calendar c = parse(date, "yyyy-MM-dd");
        return c == null ? "" : WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * yyyy-MM-dd 的日期是星期几（星期一…星期日）
     */
    public static String getChinaDayOfWeeks(String date) {
        Calendar c = parse(date, "yyyy-MM-dd");
        return c == null ? "" : WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 毫秒时间戳是星期几
     */
    public static String getChinaDayOfWeeks(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * yyyy-MM-dd HH:mm:ss 的时间加上若干分钟（可为负），格式不变
     */
    public static String getDateByAddHour(String date, int minute) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        Calendar c = parse(date, pattern);
        if (c == null) return "";
        // Calendar.add carries across hour, day and month boundaries; e.g. 2024-01-31 23:50:00
        // plus 20 gives 2024-02-01 00:10:00.
        c.add(Calendar.MINUTE, minute);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /**
     * 两个 yyyy-MM-dd 日期相差的天数（end - start）
     */
    public static int getDiffDay(String end, String start) {
        Calendar e = parse(end, "yyyy-MM-dd");
        Calendar s = parse(start, "yyyy-MM-dd");
        if (e == null || s == null) return 0;
        // Rounding keeps a span that isn't a whole number of days, such as 23 or 25 hours across a
        // clock change, at 1. A start after the end gives a negative count.
        return (int) Math.round((e.getTimeInMillis() - s.getTimeInMillis()) / (24d * 3600 * 1000));
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间相差的小时数（end - start）
     */
    public static int getDiffHour(String end, String start) {
        Calendar e = parse(end, "yyyy-MM-dd HH:mm:ss");
        Calendar s = parse(start, "yyyy-MM-dd HH:mm:ss");
        if (e == null || s == null) return 0;
        // Integer division truncates toward zero, so 90 minutes gives 1 and minus 90 minutes gives
        // -1.
        return (int) ((e.getTimeInMillis() - s.getTimeInMillis()) / (3600 * 1000));
    }

    /**
     * 秒数显示为 mm:ss
     */
    public static String getMinute(long second) {
        if (second < 0) second = 0;
        // Minutes are not capped at 59, so 3700 seconds gives 61:40.
        return String.format(Locale.CHINA, "%02d:%02d", second / 60, second % 60);
    }

    /**
     * 秒数显示为 x分x秒（不足一分钟只显示秒）
     */
    public static String getMinuteText(long second) {
        if (second < 0) second = 0;
        if (second < 60) return second + "秒";
        // Example: 125 seconds gives 2分5秒.
        return (second / 60) + "分" + (second % 60) + "秒";
    }

    private static Calendar parse(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return null;
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }
}
