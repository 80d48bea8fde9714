package com.sollatro.im.ace;

import android.content.Intent;

import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.ui.actvt.MainActvt;

/**
 * PokeService's results on SignActivity: signed in, the main screen opens; a checked code goes on
 * to the registration or to the new password; anything else is shown, with the form back.
 */
class SignResultListener implements PokeListener {
    private final SignActivity activity;

    SignResultListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MainEvent event) {
        int code = event.getCode();
        // A result can arrive after this screen has begun to close; then nothing is started or
        // shown.
        if (activity.isFinishing()) {
            return;
        }
        // Both 31008 and 31011 count as signed in. finish() takes this screen off the back stack.
        if (event.isSuccess() && (code == 31008 || code == 31011)) {
            activity.startActivity(new Intent(activity, MainActvt.class));
            activity.finish();
        } else if (event.isSuccess() && code == 31003) {
            activity.submitRegisterForm();
        } else if (event.isSuccess() && code == 31006) {
            activity.submitNewPassword(event.getMessage());
        } else {
            // Every other result ends the wait and brings the form back, including failures of
            // 31003 and 31006.
            activity.showLoginProgress(false);
            // 31002 and 31005 answer a code request, which gets a fixed text instead of the
            // server's message.
            SMsg.show(code == 31002 || code == 31005 ? codeAnswer(event) : event.getMessage());
        }
    }

    /**
     * The answer to a code asked for: sent, asked again too soon, or the server's refusal.
     */
    static String codeAnswer(MainEvent event) {
        // On failure, the interval flag picks the fixed too-soon text over the server's message.
        return event.isSuccess() ? "验证码已发送" : event.isInterval() ? "获取验证码过于频繁" : event.getMessage();
    }
}
