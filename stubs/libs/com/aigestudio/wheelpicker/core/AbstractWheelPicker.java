/* Stand-in for the aigestudio WheelPicker library's AbstractWheelPicker: here the base of the
 * date and time pickers, a row of android.widget.NumberPicker columns each followed by a label.
 * It reports a picked value through OnWheelChangeListener.onWheelSelected(column, whole value)
 * and the columns' scroll states through onWheelScrollStateChanged(state); onWheelScrolling is
 * not called, as NumberPicker does not report offsets. getCurrentData() gives the whole value
 * shown. */
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AbstractWheelPicker extends LinearLayout {

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    private final List<NumberPicker> wheels = new ArrayList<NumberPicker>();
    private final List<TextView> labels = new ArrayList<TextView>();
    private OnWheelChangeListener onWheelChangeListener;
    private int textColor;
    private int currentTextColor;
    private int textSize;

    protected AbstractWheelPicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
        applyStyle();
    }

    /* NumberPicker draws all its values in one colour: the current-text colour when set. */
    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        applyStyle();
    }

    public void setLabelColor(int color) {
        for (TextView label : labels) {
            label.setTextColor(color);
        }
    }

    public void setTextSize(int size) {
        textSize = size;
        applyStyle();
    }

    /* Used as the space between columns. */
    public void setItemSpace(int space) {
        for (NumberPicker wheel : wheels) {
            LayoutParams params = (LayoutParams) wheel.getLayoutParams();
            params.leftMargin = space / 2;
            wheel.setLayoutParams(params);
        }
    }

    /** Adds a column of values min..max, followed by a label. */
    protected NumberPicker addWheel(int min, int max, String label) {
        final NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        final int index = wheels.size();
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onColumnChanged(index);
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelSelected(index, currentData());
                }
            }
        });
        wheel.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(scrollState);
                }
            }
        });
        addView(wheel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        wheels.add(wheel);
        labels.add(text);
        return wheel;
    }

    /** Called after the user changed column index, before the listener is told. */
    protected void onColumnChanged(int index) {
    }

    /** The whole picked value as text. */
    protected abstract String currentData();

    public String getCurrentData() {
        return currentData();
    }

    private void applyStyle() {
        int color = currentTextColor != 0 ? currentTextColor : textColor;
        if (Build.VERSION.SDK_INT >= 29) {
            for (NumberPicker wheel : wheels) {
                if (color != 0) {
                    wheel.setTextColor(color);
                }
                if (textSize > 0) {
                    wheel.setTextSize(textSize);
                }
            }
        }
        for (TextView label : labels) {
            if (textSize > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }
}
