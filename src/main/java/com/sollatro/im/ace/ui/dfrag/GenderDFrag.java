/*
 * Dialog that lets the current user pick a gender value. initView colours each option by comparing
 * its value (1 or 0) with the stored gender, and a click only sends UserCenter.updateGender. The
 * dialog stays open until the result arrives as event 6006 through onEventMainThread, which passes
 * the event on only when canDeal accepts it. On success the dialog dismisses itself; on failure it
 * shows the event's message and stays open for another try.
 */
package com.sollatro.im.ace.ui.dfrag;

import android.view.View;
import android.widget.TextView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseDFragV1;
import com.sollatro.im.ace.util.ResUtils;

/**
 * 选择性别: 男(1)/女(0), 选中后提交(6006), 成功后关闭
 */
public class GenderDFrag extends BaseDFragV1 {

    public static GenderDFrag newInstance() {
        return new GenderDFrag();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dfrag_gender;
    }

    @Override
    public void initView() {
        int gender = DrawApp.get().getCurrentUser().getGender();
        bindGender((TextView) rootView.findViewById(R.id.tv_male), 1, gender);
        bindGender((TextView) rootView.findViewById(R.id.tv_female), 0, gender);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, rootView.findViewById(R.id.tv_cancel));
    }

    private void bindGender(TextView tv, final int value, int current) {
        // Only the option whose value equals the stored gender gets the theme colour; e.g. a
        // stored 0 highlights tv_female (value 0) and leaves tv_male (value 1) at the normal text
        // colour.
        tv.setTextColor(ResUtils.getColor(value == current ? R.color.theme_main : R.color.text_main));
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenter.updateGender(value);
            }
        }, tv);
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 6006:
                if (event.isSuccess()) dismiss();
                else SMsg.show(event.getMessage());
                break;
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        if (canDeal(event)) dealEvent(event);
    }
}
