/*
 * Helpers for the older pages: a count shortened with a k suffix, an image size fitted into a
 * view, and sp converted to pixels.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.util.TypedValue;

import java.util.Locale;

/**
 * 旧版页面的尺寸与计数
 */
public class ImageUrls {

    /**
     * 不小于threshold的数在abbreviate时缩写, 如1500写作1.5k
     */
    public static String formatCount(String count, int threshold, boolean abbreviate) {
        int n;
        try {
            n = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return count;
        }
        // A count that is not a number comes back as given, and one below the threshold is
        // reprinted as parsed, so "007" becomes "7". Locale.US keeps the dot, so 2500 with
        // threshold 1000 gives "2.5k".
        if (!abbreviate || n < threshold) {
            return String.valueOf(n);
        }
        return String.format(Locale.US, "%.1fk", n / (float) threshold);
    }

    /**
     * 图片按比例放进view后的宽高
     */
    public static int[] fitSize(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        // The smaller ratio keeps both sides inside the view: 400×200 into 300×300 scales by 0.75
        // to 300×150.
        float scale = Math.min(viewWidth / (float) imageWidth, viewHeight / (float) imageHeight);
        return new int[]{Math.round(imageWidth * scale), Math.round(imageHeight * scale)};
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
