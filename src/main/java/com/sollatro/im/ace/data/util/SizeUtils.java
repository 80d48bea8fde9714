/*
 * Reads the screen size in pixels from the context's display metrics, and derives the diary page's
 * top margin and the status bar height.
 */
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
        // For example, a screen 1080 pixels wide gives a top margin of 135 pixels. Integer
        // division drops any remainder.
        return getScreenWidth(context) / 8;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏的高度, 系统没有给出时为0
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which selects the fallback of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
