package com.sollatro.im.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sollatro.im.ace.R;

/**
 * 描述: 加载中对话框, 转圈加一行文字; 点击外部不消失
 */
public class RProgressDg extends Dialog {

    private final TextView tvMessage;

    public RProgressDg(Context context) {
        super(context, R.style.CommonProgressDialog);
        setContentView(R.layout.common_progress_dg);
        // The layout must contain tv_progress_msg; setMessage uses it without a null check.
        tvMessage = (TextView) findViewById(R.id.tv_progress_msg);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 提示文字, 为空时只显示转圈
     */
    public void setMessage(CharSequence message) {
        tvMessage.setText(message);
        // An empty or null message hides the text view, so no blank line is left under the
        // spinner.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
