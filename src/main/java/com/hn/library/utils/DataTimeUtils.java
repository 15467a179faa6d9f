/*
 * Turns second-based timestamps into display strings, chiefly a relative label that steps from
 * minutes to hours, yesterday, this year and older dates. The relative formatter parses the string
 * and measures the gap to now in seconds. It uses IsToday both for today and, shifted by one day,
 * for yesterday. The other two methods format millisecond values directly. A new SimpleDateFormat
 * is built on every call, so no formatter is shared between threads.
 */
package com.hn.library.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示：相对时间（刚刚、几分钟前…）、是否今天、毫秒时间戳格式化
 */
public class DataTimeUtils {

    /**
     * 秒级时间戳是不是今天
     */
    public static boolean IsToday(long timeStampSec) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        // Seconds are scaled to milliseconds, and the check compares calendar year and day of year
        // in the device time zone, not a 24-hour window.
        c.setTimeInMillis(timeStampSec * 1000);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 秒级时间戳显示为相对时间：1 分钟内“刚刚”，1 小时内“x分钟前”，今天“x小时前”，
     * 昨天“昨天 HH:mm”，今年“MM-dd HH:mm”，更早“yyyy-MM-dd”
     */
    public static String timecha(String timeStampSec) {
        return timecha(timeStampSec, false);
    }

    /**
     * @param todayClock true 时今天的时间（1 小时以上）显示为 HH:mm（消息列表用）
     */
    public static String timecha(String timeStampSec, boolean todayClock) {
        if (TextUtils.isEmpty(timeStampSec)) return "";
        long sec;
        try {
            sec = Long.parseLong(timeStampSec.trim());
        } catch (NumberFormatException e) {
            return timeStampSec;
        }
        long diff = System.currentTimeMillis() / 1000 - sec;
        // A timestamp in the future gives a negative gap, so it also shows as just now.
        if (diff < 60) return "刚刚";
        if (diff < 3600) return (diff / 60) + "分钟前";
        Date date = new Date(sec * 1000);
        if (IsToday(sec)) return todayClock ? new SimpleDateFormat("HH:mm", Locale.CHINA).format(date) : (diff / 3600) + "小时前";
        // Adding a day shifts yesterday's date onto today, so any time on the previous calendar
        // day matches here.
        if (IsToday(sec + 24 * 3600)) return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTime(date);
        if (c.get(Calendar.YEAR) == year) return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 毫秒时间戳显示为 yyyy-MM-dd
     */
    public static String timeStamp2Date(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 毫秒时间戳显示为 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2DetailTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
    }
}
