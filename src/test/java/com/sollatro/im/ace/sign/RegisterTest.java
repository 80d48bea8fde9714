/*
 * Tests registration by SMS code, from the sign-in screen through the mobile-and-password step to
 * the code step. askForCode walks the first two screens. The tests then fill in the code from the
 * SMS the test server recorded, either through an installed inbox or by reading it directly, and
 * check the signed-in user and the server's user table. Screens opened here are closed after each
 * test.
 */
package com.sollatro.im.ace.sign;

import android.content.Intent;
import android.widget.EditText;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.ui.actvt.MainActvt;
import com.sollatro.im.ace.ui.actvt.sign.LoginActvt;
import com.sollatro.im.ace.ui.actvt.sign.Register0Actvt;
import com.sollatro.im.ace.ui.actvt.sign.Register1Actvt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.ApiServer;
import server.SignRoutes;

import com.sollatro.im.ace.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    /** From the sign-in screen to the code screen, the SMS sent; returns the code screen. */
    static Register1Actvt askForCode(String mobile) {
        LoginActvt login = Screens.open(LoginActvt.class);
        // The first option below the sign-in form leads to registration.
        login.findViewById(R.id.tv_option0).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        Register0Actvt register0 = Screens.open(Register0Actvt.class, toRegister);
        Signs.submit(register0, mobile, "abc123");
        // waitForNext returns the intent that starts the code screen, which is then opened with
        // it.
        return Screens.open(Register1Actvt.class, Signs.waitForNext(register0, Register1Actvt.class));
    }

    @Test
    public void registeringWithTheSmsCodeSignsTheNewUserIn() {
        ApiServer server = TestEnv.server();
        // Installed before the code is asked for, so the SMS can be delivered to the app.
        SmsInbox inbox = SmsInbox.install();
        // The number varies with the clock, so runs are unlikely to reuse a mobile.
        String mobile = "139" + (10000000 + System.nanoTime() % 90000000);
        Register1Actvt register1 = askForCode(mobile);

        // the SMS the server sent arrives, and the code field fills itself
        String sms = SignRoutes.lastSms(server, mobile);
        inbox.receive(sms);
        ShadowLooper.idleMainLooper();
        final EditText code = (EditText) register1.findViewById(R.id.et_login1);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The code field fills asynchronously; 4 characters means the whole code is in.
                return code.getText().length() == 4;
            }
        });
        assertTrue(sms.contains(code.getText().toString()));

        register1.findViewById(R.id.btn_main).performClick();
        Signs.waitForNext(register1, MainActvt.class);
        assertEquals(mobile, SpAssist.getUser().getMobile());
        synchronized (server.store) {
            assertTrue(server.store.users.containsKey(SpAssist.getUser().getId()));
        }
    }

    @Test
    public void aResendWithNoWaitLetsTheCodeBeAskedForAgain() {
        Signs.resendWithNoWait(Register1Actvt.class, 31009);
    }

    @Test
    public void aWrongCodeIsRefused() {
        ApiServer server = TestEnv.server();
        String mobile = "137" + (10000000 + System.nanoTime() % 90000000);
        Register1Actvt register1 = askForCode(mobile);
        // Keeps the first run of digits in the SMS: non-digits become spaces, so for example "is
        // 4821." gives "4821".
        String right = SignRoutes.lastSms(server, mobile).replaceAll("\\D+", " ").trim().split(" ")[0];
        // Any code other than the right one will do: 1111, or 2222 when 1111 is the right one.
        Signs.submit(register1, null, right.equals("1111") ? "2222" : "1111");
        Screens.waitForToast("验证码错误");
        assertNull(shadowOf(register1).getNextStartedActivity());
        // The stored user id stays 0.
        assertEquals(0, SpAssist.getUser().getId());
    }
}
