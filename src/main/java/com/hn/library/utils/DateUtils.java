/*
 * Derives age and star sign from a birth value, compares dates, and turns second counts into clock
 * or text durations. getAge and getUserStar share parseBirth, which accepts either a yyyy-MM-dd
 * date or a second timestamp and returns null when neither parses. The duration formatters clamp
 * negatives to zero and split seconds by 86400, 3600 and 60. secondToTimeDayWithoutText builds on
 * secondToTime, and the remaining date helpers delegate to HnDateUtils and DataTimeUtils.
 */
package com.hn.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：年龄、星座、倒计时文字、相对时间
 */
public class DateUtils {

    /**
     * For each month, this holds the first day that belongs to the next sign. It is read together
     * with STARS, which holds thirteen names so that the late-December case can step one past the
     * last month.
     */
    private static final int[] STAR_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] STARS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * 生日（yyyy-MM-dd，或秒级时间戳）到今天的周岁，解析不了时为 0
     */
    public static int getAge(String birth) {
        Calendar b = parseBirth(birth);
        if (b == null) return 0;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // The birthday hasn't come yet this year when today's day of year is earlier; e.g. born
        // 2000-06-10 and checked on 2024-03-01 gives 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    /**
     * 生日对应的星座，解析不了时为空串
     */
    public static String getUserStar(String birth) {
        Calendar b = parseBirth(birth);
        if (b == null) return "";
        int month = b.get(Calendar.MONTH);
        int day = b.get(Calendar.DAY_OF_MONTH);
        // Example: January 5 is before 20, so it gives STARS[0]; December 25 is not before 22, so
        // it gives STARS[12], which repeats the first name.
        return day < STAR_DAYS[month] ? STARS[month] : STARS[month + 1];
    }

    private static Calendar parseBirth(String birth) {
        if (TextUtils.isEmpty(birth)) return null;
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birth));
            return c;
        } catch (ParseException e) {
            try {
                // This is the fallback for input that isn't a date: the text is read as seconds
                // since the epoch.
                c.setTimeInMillis(Long.parseLong(birth.trim()) * 1000);
                return c;
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
    }

    /**
     * 当前月份（1-12）
     */
    public static int getCurrentDateMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDateYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String getDateFormat(long timeMillis, String pattern) {
        return HnDateUtils.getDateFormat(timeMillis, pattern);
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间之间的天数（按日期算，同一天为 0）
     */
    public static long getDiffDaysnew(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date s = format.parse(start);
            Date e = format.parse(end);
            // The pattern has no time fields and parse reads only the leading date, so times of
            // day are ignored and two moments on the same date give 0. The result is never
            // negative.
            return Math.abs(Math.round((e.getTime() - s.getTime()) / (24d * 3600 * 1000)));
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * 毫秒时间戳取小时：HH:mm
     */
    public static String getHourFromSecond(long timeMillis) {
        return getDateFormat(timeMillis, "HH:mm");
    }

    /**
     * 秒级时间戳显示为相对时间
     */
    public static String getStandardDate(long timeStampSec) {
        return DataTimeUtils.timecha(String.valueOf(timeStampSec));
    }

    /**
     * 秒数显示为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String secondToTime(long second) {
        if (second < 0) second = 0;
        long h = second / 3600;
        long m = second % 3600 / 60;
        long s = second % 60;
        // Example: 3725 seconds gives 01:02:05, while 125 gives 02:05.
        if (h > 0) return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 秒数显示为 HH:mm:ss
     */
    public static String secondToTimeCount(long second) {
        if (second < 0) second = 0;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 秒数显示为 x天x时x分x秒（为 0 的前导单位省略）
     */
    public static String secondToTimeDay(long second) {
        if (second < 0) second = 0;
        long d = second / 86400;
        long h = second % 86400 / 3600;
        long m = second % 3600 / 60;
        long s = second % 60;
        StringBuilder sb = new StringBuilder();
        if (d > 0) sb.append(d).append("天");
        // A unit is written once any larger unit is, so zero middle units still show: 3605 gives
        // 1时0分5秒 and 65 gives 1分5秒.
        if (d > 0 || h > 0) sb.append(h).append("时");
        if (d > 0 || h > 0 || m > 0) sb.append(m).append("分");
        sb.append(s).append("秒");
        return sb.toString();
    }

    /**
     * 秒数显示为 [d:]HH:mm:ss，不足一小时为 mm:ss
     */
    public static String secondToTimeDayWithoutText(long second) {
        if (second < 0) second = 0;
        long d = second / 86400;
        String time = secondToTime(second % 86400);
        // Example: 90061 seconds is 1 day plus 3661, giving 1:01:01:01.
        return d > 0 ? d + ":" + time : time;
    }

    /**
     * 直播时长：HH:mm:ss
     */
    public static String secondToTimeType(long second) {
        return secondToTimeCount(second);
    }
}
