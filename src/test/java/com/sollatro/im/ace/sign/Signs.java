package com.sollatro.im.ace.sign;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the sign tests share: screens opened as the app opens them, the form, waiting. */
public class Signs {

    /** Types the two fields and taps the form's button. */
    static void submit(Activity screen, String first, String second) {
        // A null value leaves that field untouched, for forms where one field is already filled or
        // not used.
        if (first != null) {
            ((EditText) screen.findViewById(R.id.et_login0)).setText(first);
        }
        if (second != null) {
            ((EditText) screen.findViewById(R.id.et_login1)).setText(second);
        }
        screen.findViewById(R.id.btn_main).performClick();
        // Idling runs whatever the click posted to the main thread before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    /** Until the screen starts another one; returns its intent. */
    public static Intent waitForNext(final Activity screen, final Class<?> next) {
        final Intent[] started = new Intent[1];
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns. Intents for other screens
                // are therefore dropped while waiting, and only the one for next is kept.
                Intent i = shadowOf(screen).getNextStartedActivity();
                if (i != null && i.getComponent().getClassName().equals(next.getName())) {
                    started[0] = i;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Opens a code screen as the first step does, its wait 60 s, and answers its resend with no wait. */
    static void resendWithNoWait(Class<? extends Activity> cls, int resendCode) {
        com.sollatro.im.ace.ui.actvt.sign.utils.RegisterInfo info = new com.sollatro.im.ace.ui.actvt.sign.utils.RegisterInfo();
        info.setMobile("13800000000");
        // Since the wait is 60 s, the resend button would stay disabled for the whole test unless
        // the resend result re-enables it.
        info.setCapTime(60);
        Activity screen = com.sollatro.im.ace.Screens.open(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra("register_info", info));
        // This posts the resend's result as the server's answer would arrive: the given code,
        // SUCCESS, and a wait of "0".
        com.sollatro.im.ace.data.center.DataCenter.postResultEvent(resendCode, "SUCCESS", "0");
        final android.widget.TextView cap = (android.widget.TextView) screen.findViewById(R.id.tv_cap);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button counts as ready again only when it is enabled and shows "重新获取".
                return cap.isEnabled() && "重新获取".equals(cap.getText().toString());
            }
        });
    }
}
