/*
 * Formats the current system time as strings in four fixed patterns. Each method builds its own
 * SimpleDateFormat and formats the current time, so calls never share formatter state.
 */
package com.fd.eo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 获取当前系统的时间
     */
    public static String getCurrentDateTime() {
        // A fresh formatter per call is needed because SimpleDateFormat is not thread-safe and
        // would corrupt output if shared across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前系统的时间
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前的日期数字
     */
    public static String getCurrentDateNum() {
        // Gives a fixed 14-digit string with no separators, so values sort in chronological order
        // as plain text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
        return sdf.format(new Date(System.currentTimeMillis()));
    }
    /**
     * 获取当前时间年月
     */
    public static String getCurrentYearMonthChinese() {
        // The pattern embeds the literal Chinese characters for year and month after the numbers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINESE);
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
