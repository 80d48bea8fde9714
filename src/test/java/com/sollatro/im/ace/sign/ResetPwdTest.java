/*
 * Tests the two ways to recover a password from the sign-in screen's forgot-password sheet. By SMS
 * code, the user ends up signed in and the new password must then work for a fresh sign-in. By
 * mail, a reset link for the user's id must go to the bound address. forgot opens the sheet and
 * returns the intent of the screen the chosen item starts; the tests open that screen and drive it
 * with Signs.
 */
package com.sollatro.im.ace.sign;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.ui.actvt.MainActvt;
import com.sollatro.im.ace.ui.actvt.sign.ForgetPwd0Actvt;
import com.sollatro.im.ace.ui.actvt.sign.ForgetPwd1Actvt;
import com.sollatro.im.ace.ui.actvt.sign.FpwdMailActvt;
import com.sollatro.im.ace.ui.actvt.sign.LoginActvt;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    /** Opens the "forgot password" sheet of the sign-in screen and picks an item. */
    static Intent forgot(LoginActvt login, String item) {
        // tv_option1 opens the sheet; idling the looper shows it before an item is chosen.
        login.findViewById(R.id.tv_option1).performClick();
        ShadowLooper.idleMainLooper();
        Screens.chooseInSheet(item);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void aPasswordResetBySmsSignsInAndTheNewPasswordWorks() {
        ApiServer server = TestEnv.server();
        JsonObject user = TestEnv.newUser("忘了的");
        String mobile = user.get("mobile").getAsString();
        LoginActvt login = Screens.open(LoginActvt.class);
        ForgetPwd0Actvt step0 = Screens.open(ForgetPwd0Actvt.class, forgot(login, "手机找回密码"));
        // The mobile and the new password go in on the first step; the code comes on the second.
        Signs.submit(step0, mobile, "newpass1");
        ForgetPwd1Actvt step1 = Screens.open(ForgetPwd1Actvt.class, Signs.waitForNext(step0, ForgetPwd1Actvt.class));
        // First run of digits in the recorded SMS, extracted the same way RegisterTest does it.
        String code = SignRoutes.lastSms(server, mobile).replaceAll("\\D+", " ").trim().split(" ")[0];
        Signs.submit(step1, null, code);
        Signs.waitForNext(step1, MainActvt.class);
        assertEquals(user.get("id").getAsLong(), SpAssist.getUser().getId());

        // signed out, the new password signs in
        SpAssist.clearUser();
        LoginActvt again = Screens.open(LoginActvt.class);
        Signs.submit(again, mobile, "newpass1");
        Signs.waitForNext(again, MainActvt.class);
        assertEquals(user.get("id").getAsLong(), SpAssist.getUser().getId());
    }

    @Test
    public void aResendWithNoWaitLetsTheCodeBeAskedForAgain() {
        Signs.resendWithNoWait(ForgetPwd1Actvt.class, 31010);
    }

    @Test
    public void aResetMailGoesToTheBoundAddress() {
        ApiServer server = TestEnv.server();
        JsonObject user = TestEnv.newUser("邮箱的");
        // Built from the id so each user's address is its own.
        final String mail = "u" + user.get("id").getAsLong() + "@mail.example";
        // The user's JSON is edited under the store lock, as the other tests do for server data.
        synchronized (server.store) {
            user.addProperty("email", mail);
        }
        final LoginActvt login = Screens.open(LoginActvt.class);
        FpwdMailActvt byMail = Screens.open(FpwdMailActvt.class, forgot(login, "邮箱找回密码"));
        Signs.submit(byMail, mail, null);
        // Success shows as a return to the sign-in screen with the address in its account field.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mail.equals(((EditText) login.findViewById(R.id.et_login0)).getText().toString());
            }
        });
        // The mail is read back through lastSms keyed by the address; it must hold the reset path
        // with the user's id.
        assertTrue(SignRoutes.lastSms(server, mail).contains("/resetpwd/" + user.get("id").getAsLong()));
    }
}
