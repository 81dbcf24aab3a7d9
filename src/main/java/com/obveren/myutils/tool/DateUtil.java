/*
 * Formats epoch milliseconds as date text in the device's default time zone with a China locale.
 * Each call builds a new SimpleDateFormat, so no formatter is shared between threads.
 */
package com.obveren.myutils.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates from epoch milliseconds. */
public class DateUtil {

    public static String formatNewsData(long time) {
        // For 0 ms in a UTC+8 time zone this returns "1970-01-01".
        return format("yyyy-MM-dd", time);
    }

    public static String getYear(long time) {
        return format("yyyy", time);
    }

    public static String getMonth(long time) {
        return format("MM", time);
    }

    public static String getDays(long time) {
        return format("dd", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
