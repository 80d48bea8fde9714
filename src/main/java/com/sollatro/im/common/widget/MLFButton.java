package com.sollatro.im.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import info.hoang8f.widget.FButton;

/**
 * 描述: 扁平按钮; 不可用时半透明显示
 */
public class MLFButton extends FButton {

    private static final float DISABLED_ALPHA = 0.5f;

    public MLFButton(Context context) {
        super(context);
    }

    public MLFButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLFButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha is set on every call, so enabling again restores full opacity and overwrites any
        // alpha set elsewhere.
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }
}
