/*
 * Converts between Date, epoch milliseconds and text in three fixed patterns (day, minute,
 * second), and builds countdown text toward a future moment. Every conversion goes through format
 * or parse, which use the device's default time zone and locale.
 */
package com.almevel.newpartybuildings.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具。同一组方法共用一种格式，输出可被对应的解析方法读回：
 * 日：getDateToString/transferLongToDate ↔ StringToDate/StringtoLong；
 * 分：getDatetimeToString ↔ StringMinToDate；
 * 秒：getDatetimeToString1/LongToDate1/getCurrentMin ↔ DateSecondToLong
 */
public class DateUtils {
    private static final String FORMAT_DAY = "yyyy-MM-dd";
    private static final String FORMAT_MIN = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long MINUTE = 60 * 1000L;

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat per call, because that class keeps mutable parse state and cannot
        // be shared across threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 解析失败时返回null
     */
    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A failed parse yields 0, the epoch itself.
     */
    private static long parseMillis(String pattern, String text) {
        Date date = parse(pattern, text);
        return date == null ? 0 : date.getTime();
    }

    public static String getDateToString(Date date) {
        return format(FORMAT_DAY, date);
    }

    public static Date StringToDate(String text) {
        return parse(FORMAT_DAY, text);
    }

    public static String transferLongToDate(Long millis) {
        return format(FORMAT_DAY, new Date(millis));
    }

    public static long StringtoLong(String text) {
        return parseMillis(FORMAT_DAY, text);
    }

    public static String getDatetimeToString(Date date) {
        return format(FORMAT_MIN, date);
    }

    public static Date StringMinToDate(String text) {
        return parse(FORMAT_MIN, text);
    }

    public static String LongToDate(long millis) {
        return format(FORMAT_MIN, new Date(millis));
    }

    public static String getDatetimeToString1(Date date) {
        return format(FORMAT_SECOND, date);
    }

    public static String LongToDate1(long millis) {
        return format(FORMAT_SECOND, new Date(millis));
    }

    /**
     * 当前时间，精确到分钟（秒为00）
     */
    public static String getCurrentMin() {
        // Integer division then multiplication drops the sub-minute part of the milliseconds, so
        // 10:15:42.300 prints as 10:15:00.
        return LongToDate1(System.currentTimeMillis() / MINUTE * MINUTE);
    }

    /**
     * 解析失败时返回0
     */
    public static long DateSecondToLong(String text) {
        return parseMillis(FORMAT_SECOND, text);
    }

    /**
     * 时间是否已经过去
     */
    public static boolean isPassTime(long millis) {
        // A time equal to now counts as passed.
        return millis <= System.currentTimeMillis();
    }

    /**
     * 距离该时间还有的整天数
     */
    public static String getTimeFormatText(long millis) {
        // Integer division truncates toward zero: 1.9 days ahead gives "1", and a time in the past
        // gives zero or a negative count.
        return String.valueOf((millis - System.currentTimeMillis()) / DAY);
    }

    /**
     * 距离该时间除整天外剩余的小时和分钟
     */
    public static String getDatePoor(long millis) {
        // Past times are clamped to zero, giving "0小时0分".
        long diff = Math.max(millis - System.currentTimeMillis(), 0);
        // Remainder after whole days, then after whole hours: a difference of 1 day 3 h 25 min
        // gives "3小时25分".
        return diff % DAY / HOUR + "小时" + diff % HOUR / MINUTE + "分";
    }

    /**
     * Same result as getDatePoor.
     */
    public static String getTimeDifference(long millis) {
        return getDatePoor(millis);
    }
}
