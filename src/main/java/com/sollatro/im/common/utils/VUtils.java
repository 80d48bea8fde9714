package com.sollatro.im.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 描述: 输入校验
 */
public class VUtils {

    /**
     * 大陆手机号: 1 开头, 第二位 3-9, 共 11 位
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String text) {
        // Null or empty gives false; surrounding spaces are trimmed before matching.
        return !TextUtils.isEmpty(text) && PHONE.matcher(text.trim()).matches();
    }
}
