package com.sollatro.im.ace;

import android.text.TextUtils;

import com.sollatro.im.ace.util.ValiUtils;
import com.sollatro.im.common.utils.VUtils;

/**
 * The sign forms' checks, on the new version's rules for a mobile and an email.
 */
public class InputValidator {

    public static boolean isMobile(String text) {
        return VUtils.isPhone(text);
    }

    /**
     * Same rule as isMobile.
     */
    public static boolean isValidMobile(String text) {
        return isMobile(text);
    }

    public static boolean isEmail(String text) {
        return ValiUtils.isEmail(text);
    }

    /**
     * An account is a mobile or an email.
     */
    public static boolean isUsername(String text) {
        // Passing either check is enough.
        return isMobile(text) || isEmail(text);
    }

    public static boolean isValidUsername(String text) {
        return isUsername(text);
    }

    public static boolean isUserId(String text) {
        // The empty check is needed because isDigitsOnly returns true for an empty string. Signs
        // and spaces fail.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
