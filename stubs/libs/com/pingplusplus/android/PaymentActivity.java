/* Stand-in for the Ping++ SDK's PaymentActivity: no payment channel is reachable, so the screen
 * answers at once, unpaid. It finishes with RESULT_OK and the extra "pay_result": "cancel" for a
 * charge, "fail" when the charge is missing, or what a test set with setNextPayResult (used once).
 * When it answers "success" it also does what the Ping++ service does for a paid charge: notifies
 * the merchant's server (the webhook, event charge.succeeded) before the app hears the result. */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static String nextPayResult;

    /** The merchant server's webhook, told of each paid charge (the charge's JSON). */
    public interface Webhook {
        void chargeSucceeded(String charge);
    }

    private static Webhook webhook;

    /** Where the payment service notifies the server of paid charges (set by the server stand-in). */
    public static synchronized void setWebhook(Webhook w) {
        webhook = w;
    }

    /**
     * Test hook: the answer of the next payment screen ("success", "fail", "cancel" or
     * "invalid"); it is used once. Without it a payment is never "success".
     */
    public static synchronized void setNextPayResult(String payResult) {
        nextPayResult = payResult;
    }

    /**
     * The result data a payment screen started with this request gives back; consumes the value
     * set by setNextPayResult. Also used by the WeChat callback screen the app starts instead.
     */
    public static synchronized Intent answer(Intent request) {
        String charge = request == null ? null : request.getStringExtra(EXTRA_CHARGE);
        String result;
        String error;
        if (TextUtils.isEmpty(charge)) {
            result = "fail";
            error = "invalid_charge";
        } else if (nextPayResult != null) {
            result = nextPayResult;
            error = "success".equals(result) ? "" : "test_result";
        } else {
            result = "cancel";
            error = "user_cancelled";
        }
        nextPayResult = null;
        if ("success".equals(result) && webhook != null) {
            webhook.chargeSucceeded(charge);
        }
        if (PingppLog.DEBUG) {
            Log.d("PingppLog", "pay_result=" + result);
        }
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", error);
        data.putExtra("extra_msg", "");
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, answer(getIntent()));
        finish();
    }
}
