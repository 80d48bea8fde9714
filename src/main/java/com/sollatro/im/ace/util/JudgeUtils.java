/*
 * Null-tolerant checks on activities and strings. Null inputs give false from the comparisons and
 * true from the emptiness tests, and the helpers differ in whether they treat "null", "0" and "-"
 * as empty.
 */
package com.sollatro.im.ace.util;

import android.app.Activity;
import android.os.Build;

public class JudgeUtils {

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Compares local class names ignoring case, so two instances of the same activity class count
     * as the same.
     */
    public static boolean isSameActivity(Activity actv1, Activity actv2) {
        boolean result = false;
        if (actv1 == null || actv2 == null) {
            result = false;
        } else if (actv1.getLocalClassName() == null || actv2.getLocalClassName() == null) {
            result = false;
        } else {
            result = actv1.getLocalClassName().equalsIgnoreCase(actv2.getLocalClassName());
        }
        return result;
    }

    public static boolean isSameActivityClass(Class<?> clz, Activity another) {
        boolean result = false;
        if (clz == null || another == null) {
            result = false;
        } else if (clz.getSimpleName() == null || another.getClass() == null
                || another.getClass().getSimpleName() == null) {
            result = false;
        } else {
            result = clz.getSimpleName().equalsIgnoreCase(another.getClass().getSimpleName());
        }
        return result;
    }

    /**
     * Blank covers null and, ignoring case, "null", "", "0" and "-". For example, "NULL" is blank
     * but " " is not.
     */
    public static boolean isBlankValue(String text) {
        return text == null || "null".equalsIgnoreCase(text) || "".equalsIgnoreCase(text) || "0".equalsIgnoreCase(text)
                || "-".equalsIgnoreCase(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || "null".equalsIgnoreCase(text) || "".equalsIgnoreCase(text);
    }

    public static boolean isNotEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    public static boolean hasContent(String text) {
        return isNotEmpty(text);
    }

    public static boolean isHttpUrl(String text) {
        return isNotEmpty(text) && text.startsWith("http:");
    }

    /**
     * "".endsWith(text) is true only for an empty text, so unlike isNullOrEmpty, the string "null"
     * gives false here.
     */
    public static boolean isEmptyString(String text) {
        return text == null || "".endsWith(text);
    }
}
