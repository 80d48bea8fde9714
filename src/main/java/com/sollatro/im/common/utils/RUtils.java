package com.sollatro.im.common.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;

/**
 * 描述: 读取资源
 */
public class RUtils {

    /**
     * ContextCompat chooses the color lookup that fits the running API level, so this also works
     * below API 23.
     */
    public static int getColor(@ColorRes int colorRes, Context context) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 尺寸的像素值, 四舍五入且非零尺寸至少为 1px
     */
    public static int getDimen(@DimenRes int dimenRes, Context context) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
