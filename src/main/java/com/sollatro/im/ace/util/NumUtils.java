/*
 * Lenient parsers: each method returns 0 instead of throwing when its input is null or unparsable,
 * and logs the exception.
 */
package com.sollatro.im.ace.util;

import com.apkfuns.logutils.LogUtils;

public class NumUtils {

    public static double toDouble(String s) {
        double d = 0;
        try {
            d = Double.parseDouble(s);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return d;
    }

    public static float toFloat(String s) {
        float f = 0;
        try {
            f = Float.parseFloat(s);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return f;
    }

    public static long toLong(String s) {
        long l = 0;
        try {
            l = Long.parseLong(s);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return l;
    }

    /**
     * Parses base 2, so "101" gives 5 and "-101" gives -5. A null input becomes the text "null",
     * and a value past Integer.MAX_VALUE overflows; both end in 0.
     */
    public static int parseBinaryInt(String binary) {
        int v = 0;
        try {
            v = Integer.parseInt(binary + "", 2);
        } catch (NumberFormatException e) {
            LogUtils.e(e);
        }
        return v;
    }

    public static long parseBinaryLong(String binary) {
        long v = 0;
        try {
            v = Long.parseLong(binary, 2);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return v;
    }

    /**
     * Only NumberFormatException is caught, and a null input also raises that one, so it returns
     * 0.
     */
    public static int toInt(String s) {
        int r = 0;
        try {
            r = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            LogUtils.e(e);
        }
        return r;
    }
}
