/*
 * Resolves colors, color state lists, pixel offsets and strings from resource ids through the
 * resources of the DrawApp.get() singleton. It needs no Context argument, but it needs that
 * singleton to be set.
 */
package com.sollatro.im.ace.util;

import android.content.res.ColorStateList;

import com.sollatro.im.ace.ui.app.DrawApp;

public class ResUtils {

    public static int getColor(int color) {
        return DrawApp.get().getResources().getColor(color);
    }

    public static ColorStateList getColorStateList(int color) {
        return DrawApp.get().getResources().getColorStateList(color);
    }

    public static int getPixelOffset(int edge) {
        return DrawApp.get().getResources().getDimensionPixelOffset(edge);
    }

    public static String getString(int res) {
        return DrawApp.get().getResources().getString(res);
    }

}
