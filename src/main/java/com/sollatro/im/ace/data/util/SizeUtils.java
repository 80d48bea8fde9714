package com.sollatro.im.ace.data.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class SizeUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 日记页的纸张从页眉下开始: 页眉图铺满屏宽, 宽高比 8:1
     */
    public static int getTopMargin(Context context) {
        return getScreenWidth(context) / 8;
    }
}
