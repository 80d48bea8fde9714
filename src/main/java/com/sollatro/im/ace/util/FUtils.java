/*
 * Formats names and money for display; every money helper goes through the "0.00" pattern in
 * formatPrice.
 */
package com.sollatro.im.ace.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 显示格式
 */
public class FUtils {
    /**
     * 没有昵称时显示"匿名"
     */
    public static String getDisplayName(String nickname) {
        return TextUtils.isEmpty(nickname) ? "匿名" : nickname;
    }

    /**
     * 价格保留两位小数, 如 12.5 -> "12.50"
     */
    public static String formatPrice(float price) {
        return new DecimalFormat("0.00").format(price);
    }

    /**
     * 运费: 0 为"0", 其余保留两位小数
     */
    public static String formatDelivery(float delivery) {
        // Only an exact 0 prints as "0"; a value such as 0.001 is not 0 and prints as "0.00".
        return delivery == 0 ? "0" : formatPrice(delivery);
    }

    /**
     * 金额保留两位小数, 负数带负号
     */
    public static String formatAmount(float amount) {
        return formatPrice(amount);
    }
}
