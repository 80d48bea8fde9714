/*
 * Runs the recharge screen: the user enters an amount and taps the Alipay or WeChat button. The
 * shared click handler validates the amount, maps the button to a channel code and calls
 * WalletCenter.recharge while a progress indicator is shown. A later MainEvent with code 1802
 * carries charge data, which is handed to WXPayEntryActivity started for request code 1801.
 * onActivityResult reads that activity's pay_result extra and shows the outcome; on success it
 * also posts event 1805 and closes the screen.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.ComponentName;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.DataCenter;
import com.sollatro.im.ace.data.center.WalletCenter;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.NumUtils;
import com.sollatro.im.ace.util.StrUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.apkfuns.logutils.LogUtils;
import com.pingplusplus.android.PingppLog;

import info.hoang8f.widget.FButton;

/**
 * 充值界面
 */
public class PutonActvt extends BaseActivityV1 {
    @InjectView(R.id.iv_left)
    ImageView ivLeft;

    @InjectView(R.id.tv_mid)
    TextView tvMid;

    @Optional
    @InjectView(R.id.tv_right)
    TextView tvRight;

    @Optional
    @InjectView(R.id.iv_right)
    ImageView ivRight;

    @InjectView(R.id.tb_normal)
    RelativeLayout tbNormal;

    @InjectView(R.id.tv_line_title)
    TextView tvLineTitle;

    @InjectView(R.id.et_line_input)
    EditText etLineInput;

    @InjectView(R.id.btn_alipay)
    FButton btnAlipay;

    @InjectView(R.id.btn_wechat)
    FButton btnWechat;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_puton;
    }

    @Optional
    @OnClick(R.id.iv_left)
    public void goBack(View v) {
        // Disabled so a repeated tap cannot call finish twice.
        v.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "充值");

        tvLineTitle.setText(StrUtils.formatLabel("充值金额"));
        etLineInput.setHint("请输入金额");
        // Decimal numbers only; with no sign flag, the keyboard offers no minus sign.
        etLineInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Turns on debug logging in the Ping++ SDK; the flag is static, so it stays set for the
        // process.
        PingppLog.DEBUG = true;

        // One listener serves both buttons; the clicked view's id decides the channel.
        BindHelper.bindClick(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     // The progress indicator goes up before validation, so every
                                     // early return below must call showPro(false). The runnable,
                                     // passed with 1000 * 10 = 10000 ms, shows a payment-timeout
                                     // toast.
                                     showPro(true, 1000 * 10, new Runnable() {
                                         @Override
                                         public void run() {
                                             SMsg.show("支付超时");
                                         }
                                     });
                                     if (!InputUtils.isNotEmpty(etLineInput)) {
                                         SMsg.show(R.string.trade_amount_null);
                                         showPro(false);
                                         return;
                                     }

                                     double amount = NumUtils.toDouble(etLineInput.getText().toString().trim());

                                     // A value of zero or less is reported as badly formatted
                                     // rather than empty.
                                     if (amount <= 0) {
                                         SMsg.show(R.string.trade_amount_unformat);
                                         showPro(false);
                                         return;
                                     }

                                     String channel = "";
                                     // btn_alipay maps to the channel code "alipay" and btn_wechat
                                     // to "wx"; recharge receives that string.
                                     switch (v.getId()) {
                                         case R.id.btn_alipay:
                                             channel = "alipay";
                                             break;
                                         case R.id.btn_wechat:
                                             channel = "wx";
                                             break;
                                         default:
                                             SMsg.show(getString(R.string.channel_unknown));
                                             showPro(false);
                                             break;
                                     }

                                     // The progress indicator is left showing here; dealEvent
                                     // hides it when the 1802 event arrives.
                                     WalletCenter.recharge(channel, amount);
                                 }
                             }
                , new View[]{btnAlipay, btnWechat});
    }

    @Override
    public void onBackPressed() {
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Calls dealEvent directly and discards anything it throws, so a failure while handling an
        // event does not escape the callback.
        if (canDeal(event)) {
            try {
                dealEvent(event);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 1802: {
                showPro(false);
                if (event.isSuccess()) {
                    // On success the event message is the charge payload; an empty one is reported
                    // as a failure to get charge info.
                    if (TextUtils.isEmpty(event.getMessage())) {
                        SMsg.show("获取充值信息失败");
                    } else {
                        Intent intent = new Intent();
                        String packageName = getPackageName();
                        // The target is resolved in this app's own package, so an activity named
                        // <package>.wxapi.WXPayEntryActivity must exist there. The charge is
                        // passed under the key com.pingplusplus.android.PaymentActivity.CHARGE,
                        // and 1801 is the request code matched in onActivityResult.
                        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", event.getMessage());
                        startActivityForResult(intent, 1801);
                    }
                } else {
                    SMsg.show(event.getMessage());
                }
            }

            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1801 with RESULT_OK is handled; a cancelled or other result shows nothing.
        if (requestCode == 1801 && resultCode == RESULT_OK) {
            try {

                // If data or its extras are null, the exception reaches the outer catch, which
                // shows an unknown-error toast.
                String result = data.getExtras().getString("pay_result");
                // Substring checks run in order and the first match wins. For example, "success"
                // shows a success toast, posts event 1805 with "SUCCESS" and finishes. A non-empty
                // result matching none of the four shows nothing.
                if (TextUtils.isEmpty(result)) {
                    SMsg.show("获取处理结果失败");
                } else if (result.contains("success")) {
                    SMsg.show("充值成功");
                    DataCenter.postResultEvent(1805, "SUCCESS", "");
                    finish();
                } else if (result.contains("fail")) {
                    SMsg.show("充值失败");
                } else if (result.contains("cancel")) {
                    SMsg.show("充值取消");
                } else if (result.contains("invalid")) {
                    SMsg.show("支付插件未安装");
                }

                // Error and extra messages are logged for every result, success included; the
                // inner catch keeps a logging failure from triggering the unknown-error toast.
                try {
                    LogUtils.e(data.getExtras().getString("error_msg") + "\n" + data.getExtras().getString("extra_msg"));
                } catch (Throwable e) {
                    LogUtils.e(e);
                }

            } catch (Throwable e) {
                LogUtils.e(e);
                SMsg.show("未知错误");
            }
        }
    }
}
