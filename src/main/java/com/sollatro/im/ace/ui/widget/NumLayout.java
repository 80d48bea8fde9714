/*
 * A quantity stepper inflated from a layout. One listener on the minus and plus views steps the
 * counter, and setNum clamps it before showing it. The counter starts at MIN and can only be read
 * from outside, through getCurrentNum.
 */
package com.sollatro.im.ace.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;

/**
 * 描述: 购买数量: 减号、数量、加号, 数量在 1 到 99 之间
 */
public class NumLayout extends LinearLayout {
    private static final int MIN = 1;
    private static final int MAX = 99;

    private final TextView tvNum;
    private int num = MIN;

    public NumLayout(Context context) {
        this(context, null);
    }

    public NumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_num, this, true);
        tvNum = (TextView) findViewById(R.id.tv_num);
        BindHelper.bindClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus view adds 1 and any other bound view subtracts 1. Clamping means plus
                // at 99 stays 99 and minus at 1 stays 1.
                setNum(num + (v.getId() == R.id.tv_num_plus ? 1 : -1));
            }
        }, findViewById(R.id.tv_num_minus), findViewById(R.id.tv_num_plus));
        // Writes the starting value into the text view, which the field initializer alone does not
        // do.
        setNum(MIN);
    }

    private void setNum(int value) {
        num = Math.max(MIN, Math.min(MAX, value));
        tvNum.setText(String.valueOf(num));
    }

    public int getCurrentNum() {
        return num;
    }
}
