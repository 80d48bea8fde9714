/*
 * Reads a text view's trimmed text, treating a null view or null text as empty; whitespace-only
 * input therefore fails isNotEmpty.
 */
package com.sollatro.im.ace.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 输入框的内容
 */
public class InputUtils {
    /**
     * 去掉首尾空白的输入
     */
    public static String getText(TextView input) {
        return input == null || input.getText() == null ? "" : input.getText().toString().trim();
    }

    public static boolean isNotEmpty(TextView input) {
        return !TextUtils.isEmpty(getText(input));
    }
}
