/* Stand-in for the aigestudio WheelPicker library's curved WheelTimePicker: hour and minute
 * columns (NumberPicker, not curved). A change is reported as onWheelSelected(column, "HH:mm"),
 * column 0 = hour, 1 = minute. */
package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.widget.NumberPicker;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

import java.util.Calendar;
import java.util.Locale;

public class WheelTimePicker extends AbstractWheelPicker {

    private final NumberPicker hour;
    private final NumberPicker minute;

    public WheelTimePicker(Context context) {
        super(context);
        Calendar now = Calendar.getInstance();
        hour = addWheel(0, 23, "时");
        minute = addWheel(0, 59, "分");
        setCurrentTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public void setCurrentTime(int h, int m) {
        hour.setValue(Math.max(0, Math.min(23, h)));
        minute.setValue(Math.max(0, Math.min(59, m)));
    }

    @Override
    protected String currentData() {
        return String.format(Locale.US, "%02d:%02d", hour.getValue(), minute.getValue());
    }
}
