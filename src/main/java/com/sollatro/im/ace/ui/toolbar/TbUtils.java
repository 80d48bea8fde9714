/*
 * Fills the four parts of a toolbar in one call. Each image view is hidden when its resource id is
 * 0; otherwise it gets that image and is shown. The right text is hidden when it is null or empty.
 * The title is always set. Any view passed as null is skipped, so callers can pass only the views
 * their layout has.
 */
package com.sollatro.im.ace.ui.toolbar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 工标: 左图标、标题、右文字与右图标; 为0或空的一项隐藏
 */
public class TbUtils {
    public static void setup(int left, String mid, String right, int rightRes,
                             ImageView ivLeft, ImageView ivRight, TextView tvMid, TextView tvRight) {
        if (ivLeft != null) {
            if (left == 0) {
                ivLeft.setVisibility(View.GONE);
            } else {
                ivLeft.setImageResource(left);
                ivLeft.setVisibility(View.VISIBLE);
            }
        }
        if (tvMid != null) {
            // A null title becomes an empty string, so the title view stays visible but shows
            // nothing.
            tvMid.setText(mid == null ? "" : mid);
        }
        if (tvRight != null) {
            if (TextUtils.isEmpty(right)) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setText(right);
                tvRight.setVisibility(View.VISIBLE);
            }
        }
        if (ivRight != null) {
            if (rightRes == 0) {
                ivRight.setVisibility(View.GONE);
            } else {
                ivRight.setImageResource(rightRes);
                ivRight.setVisibility(View.VISIBLE);
            }
        }
    }
}
