/* Stand-in for the Umeng social SDK's WXCallbackActivity, the screen WeChat answers to. No
 * WeChat is present: started with a Ping++ charge (as the app's WXPayEntryActivity is), it answers
 * like the Ping++ payment screen (unpaid unless a test set otherwise); otherwise it just closes. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.pingplusplus.android.PaymentActivity;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra(PaymentActivity.EXTRA_CHARGE)) {
            setResult(RESULT_OK, PaymentActivity.answer(getIntent()));
        }
        finish();
    }
}
