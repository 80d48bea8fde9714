/*
 * Formats dates for display with the Chinese locale. Each call creates its own SimpleDateFormat,
 * so no formatter is shared between threads.
 */
package com.sollatro.im.ace.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示
 */
public class FormatUtils {
    /**
     * 如 2016-03-08
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 月中的日, 两位, 如 08
     */
    public static String formatDay(Date date) {
        return new SimpleDateFormat("dd", Locale.CHINA).format(date);
    }
}
