/*
 * Builds the placeholder in code as a vertical, centred LinearLayout holding an image view with a
 * text view below it. The image stays hidden until a nonzero resource is set, and the text view
 * hides itself whenever its text is null or empty. Callers drive it only through the two setters,
 * which can be called in any order and more than once.
 */
package com.sollatro.im.ace.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollatro.im.ace.R;

/**
 * 描述: 列表为空时的占位: 居中的一张图和一行字
 */
public class EmptyLayout extends LinearLayout {

    private ImageView ivEmpty;
    private TextView tvEmpty;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ivEmpty = new ImageView(context);
        // Hidden at first, so a placeholder with text only leaves no blank gap above the text.
        ivEmpty.setVisibility(GONE);
        addView(ivEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvEmpty = new TextView(context);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setTextColor(ContextCompat.getColor(context, R.color.common_empty_text));
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 12dp gap is converted to pixels for the current screen density; at density 2.0 it is
        // 24px.
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        addView(tvEmpty, textParams);
    }

    /**
     * 占位图; 0 表示不显示图片
     */
    public void setEmptyResid(int resId) {
        if (resId == 0) {
            // Clearing the drawable as well as hiding the view drops the reference to the previous
            // image.
            ivEmpty.setImageDrawable(null);
            ivEmpty.setVisibility(GONE);
        } else {
            ivEmpty.setImageResource(resId);
            ivEmpty.setVisibility(VISIBLE);
        }
    }

    public void setEmptyText(String text) {
        tvEmpty.setText(text);
        // Null, empty and real text take the same setText path; only visibility differs.
        tvEmpty.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
