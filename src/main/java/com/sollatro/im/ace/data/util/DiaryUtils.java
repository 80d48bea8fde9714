/*
 * Turns millisecond timestamps into date or time text and tells whether two calendars fall on the
 * same day.
 */
package com.sollatro.im.ace.data.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日记的日期
 */
public class DiaryUtils {
    /**
     * 如 2016-03-08
     */
    public static String formatDate(long millis) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
        // uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 如 09:05
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static boolean isSameDay(Calendar one, Calendar other) {
        // Both the year and the day of the year must match, since day of year alone would treat
        // the same date in different years as equal.
        return one.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }
}
