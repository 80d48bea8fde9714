/* Stand-in for the aigestudio WheelPicker library's curved WheelDatePicker: year, month and day
 * columns (NumberPicker, not curved). A change is reported as onWheelSelected(column,
 * "yyyy-MM-dd"), column 0 = year, 1 = month, 2 = day. */
package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.widget.NumberPicker;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

import java.util.Calendar;
import java.util.Locale;

public class WheelDatePicker extends AbstractWheelPicker {

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public WheelDatePicker(Context context) {
        super(context);
        Calendar today = Calendar.getInstance();
        year = addWheel(1900, 2100, "年");
        month = addWheel(1, 12, "月");
        day = addWheel(1, 31, "日");
        setCurrentDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
    }

    /** month counts from 1. */
    public void setCurrentDate(int y, int m, int d) {
        year.setMinValue(Math.min(1900, y));
        year.setMaxValue(Math.max(2100, y));
        year.setValue(y);
        month.setValue(Math.max(1, Math.min(12, m)));
        fitDays();
        day.setValue(Math.max(1, Math.min(day.getMaxValue(), d)));
    }

    @Override
    protected void onColumnChanged(int index) {
        fitDays();
    }

    @Override
    protected String currentData() {
        return String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
