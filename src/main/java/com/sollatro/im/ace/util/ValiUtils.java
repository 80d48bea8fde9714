package com.sollatro.im.ace.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 注册与登录表单的校验
 */
public class ValiUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 密码为6-16位
     */
    public static boolean isPwdInvalid(String pwd) {
        // Length is counted in UTF-16 chars, and exactly 6 or 16 is valid.
        return pwd == null || pwd.length() < 6 || pwd.length() > 16;
    }

    /**
     * 验证码为4-6位数字
     */
    public static boolean isCapInvalid(String code) {
        // matches() must cover the whole string, so "12345a" and "123" are invalid.
        return code == null || !code.matches("\\d{4,6}");
    }

    public static boolean isBlank(String text) {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim());
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }
}
