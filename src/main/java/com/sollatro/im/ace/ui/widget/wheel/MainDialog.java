/*
 * Wraps a date or time wheel picker in a title-less dialog, with a cancel/confirm bar above the
 * picker. setContentView keeps the picker and builds the layout around it. Set the tag before
 * confirming, because it is read only when the event is posted. Confirm parses the picker's
 * current text, merges it into the current moment, posts the result on the default EventBus and
 * then dismisses. Cancel only dismisses.
 */
package com.sollatro.im.ace.ui.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.aigestudio.wheelpicker.widget.curved.WheelTimePicker;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bus.MainEvent;
import com.apkfuns.logutils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * 选日期/时间的底部对话框: 内容为滚轮, 上方"取消"/"确定";
 * 确定时日期发事件3004, 时间发事件3005, 事件名为setTag设的名字, 数据为选中的Date
 */
public class MainDialog extends Dialog {

    /**
     * If setTag is never called, the event carries an empty name.
     */
    private String tag = "";
    private View picker;

    public MainDialog(Context context) {
        super(context);
        // Window features have to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void setContentView(View view) {
        picker = view;
        Context ctx = getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, ctx.getResources().getDisplayMetrics());

        LinearLayout bar = new LinearLayout(ctx);
        TextView cancel = barButton("取消", pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = barButton("确定", pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes all spare width, which pushes cancel to the left
        // edge and confirm to the right.
        bar.addView(new View(ctx), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A view can have only one parent, so a picker taken from another layout is detached
        // first; otherwise addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(root);
    }

    private TextView barButton(String text, int pad) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(getContext().getResources().getColor(R.color.theme_main));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    /**
     * 选中的日期(时刻取现在的)或时间(日期取今天的)
     */
    private void confirm() {
        Calendar picked = Calendar.getInstance();
        try {
            // Any other kind of content view posts nothing and only dismisses.
            if (picker instanceof WheelDatePicker) {
                Calendar date = Calendar.getInstance();
                // The picker text must match yyyy-MM-dd. A mismatch throws ParseException, which
                // is logged, so no event is posted but the dialog still closes.
                date.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(((WheelDatePicker) picker).getCurrentData()));
                // Only year, month and day are copied, so the hour, minute, second and millisecond
                // stay those of the moment confirm was pressed.
                picked.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                EventBus.getDefault().post(new MainEvent(tag, 3004, picked.getTime()));
            } else if (picker instanceof WheelTimePicker) {
                Calendar time = Calendar.getInstance();
                time.setTime(new SimpleDateFormat("HH:mm", Locale.US).parse(((WheelTimePicker) picker).getCurrentData()));
                picked.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                picked.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                // Seconds are zeroed but milliseconds are not. Picking 09:30 at 14:20:45 gives
                // today at 09:30:00 plus the current milliseconds.
                picked.set(Calendar.SECOND, 0);
                EventBus.getDefault().post(new MainEvent(tag, 3005, picked.getTime()));
            }
        } catch (ParseException e) {
            LogUtils.e(e);
        }
        dismiss();
    }
}
