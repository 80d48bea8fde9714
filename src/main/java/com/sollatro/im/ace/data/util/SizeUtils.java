package com.sollatro.im.ace.data.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class SizeUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
