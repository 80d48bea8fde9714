/*
 * Pads form labels with ideographic spaces.
 */
package com.sollatro.im.ace.util;

/**
 * 文字格式
 */
public class StrUtils {
    private static final int LABEL_LENGTH = 4;

    /**
     * 表单行的标题, 用全角空格补足4个字, 使各行输入框对齐
     */
    public static String formatLabel(String label) {
        StringBuilder builder = new StringBuilder(label == null ? "" : label);
        // Longer labels are left as they are. A two-character label gets two U+3000 spaces, and
        // null becomes four.
        while (builder.length() < LABEL_LENGTH) {
            builder.append('\u3000');
        }
        return builder.toString();
    }
}
