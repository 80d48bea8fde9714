/*
 * Moves millisecond or Date values into the wheel date and time pickers, and gives either picker
 * type the same calendar look. Each long overload wraps the value in a Date and delegates to its
 * Date overload. The Date overloads read the fields from a Calendar in the device's default time
 * zone and locale.
 */
package com.sollatro.im.ace.util.widget;

import android.content.Context;

import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.aigestudio.wheelpicker.widget.curved.WheelTimePicker;
import com.sollatro.im.ace.R;
import com.sollatro.im.common.utils.RUtils;

import java.util.Calendar;
import java.util.Date;

public class PickerUtils {

    /**
     * 设置日期
     */
    public static void setDate(WheelDatePicker datePicker, long millis) {
        setDate(datePicker, new Date(millis));
    }

    /**
     * 设置日期
     */
    public static void setDate(WheelDatePicker datePicker, Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH counts from 0 but the picker takes months from 1, so a date in March
        // reads MONTH 2 and the picker receives 3.
        datePicker.setCurrentDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 设置时间
     */
    public static void setTime(WheelTimePicker timePicker, long millis) {
        setTime(timePicker, new Date(millis));
    }

    /**
     * 设置时间
     */
    public static void setTime(WheelTimePicker timePicker, Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // HOUR_OF_DAY is the 24-hour field, so 3:30 PM is passed as 15 and 30; seconds are
        // dropped.
        timePicker.setCurrentTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /**
     * 定制日历选择样式
     */
    public static void applyCalendarStyle(Object picker, Context ctx) {
        // All six resources are resolved before the type check, so a picker of neither type still
        // costs these lookups but is left unchanged.
        int largeFont = RUtils.getDimen(R.dimen.TextSizeLarge, ctx);
        int itemSpace = RUtils.getDimen(R.dimen.ItemSpaceLarge, ctx);
        int textColor = RUtils.getColor(R.color.v1_calender_text, ctx);
        int currentTextColor = RUtils.getColor(R.color.v1_calender_current, ctx);
        int bgColor = RUtils.getColor(R.color.v1_calender_bg, ctx);
        int labelColor = RUtils.getColor(R.color.v1_calender_label, ctx);
        // The parameter is Object so one method can serve both picker classes; each branch applies
        // the same seven settings, including zero padding, through its own cast.
        if (picker instanceof WheelDatePicker) {
            ((WheelDatePicker) picker).setTextColor(textColor);
            ((WheelDatePicker) picker).setCurrentTextColor(currentTextColor);
            ((WheelDatePicker) picker).setPadding(0, 0, 0, 0);
            ((WheelDatePicker) picker).setBackgroundColor(bgColor);
            ((WheelDatePicker) picker).setLabelColor(labelColor);
            ((WheelDatePicker) picker).setTextSize(largeFont);
            ((WheelDatePicker) picker).setItemSpace(itemSpace);
        } else if (picker instanceof WheelTimePicker) {
            ((WheelTimePicker) picker).setTextColor(textColor);
            ((WheelTimePicker) picker).setCurrentTextColor(currentTextColor);
            ((WheelTimePicker) picker).setPadding(0, 0, 0, 0);
            ((WheelTimePicker) picker).setBackgroundColor(bgColor);
            ((WheelTimePicker) picker).setLabelColor(labelColor);
            ((WheelTimePicker) picker).setTextSize(largeFont);
            ((WheelTimePicker) picker).setItemSpace(itemSpace);
        }
    }

}
