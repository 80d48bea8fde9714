/*
 * Robolectric tests of SignActivity, a single screen that signs in, registers by SMS code or
 * resets a password, depending on which select button was tapped. They check results against the
 * server's store. As in the entry tests, PokeService is bound through OldSigns before each test,
 * and screens are closed and the service destroyed after it. signIn opens a fresh screen, fills in
 * the mobile and password, and taps the action button. Outcomes are judged by MainActvt being
 * started, the user SpAssist stores, refusal toasts and field errors.
 */
package com.sollatro.im.ace.oldsign;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.PokeService;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.Screens;
import com.sollatro.im.ace.SignActivity;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.sign.Signs;
import com.sollatro.im.ace.ui.actvt.MainActvt;
import com.sollatro.im.ace.ui.actvt.sign.LoginActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import static com.sollatro.im.ace.oldsign.OldSigns.tap;
import static com.sollatro.im.ace.oldsign.OldSigns.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    /**
     * Controller of the PokeService bound in bind; close destroys it.
     */
    private ServiceController<PokeService> service;

    @Before
    public void bind() {
        TestEnv.server();
        service = OldSigns.bindPokeService();
    }

    @After
    public void close() {
        Screens.closeAll();
        service.destroy();
    }

    /** Signs in on a new SignActivity; returns it. */
    static SignActivity signIn(String mobile, String pwd) {
        SignActivity sign = Screens.open(SignActivity.class);
        // The mobile goes into the field with id email.
        type(sign, R.id.email, mobile);
        type(sign, R.id.password, pwd);
        tap(sign, R.id.btn_deal);
        return sign;
    }

    @Test
    public void aStoredUserSignsInAndTheNewSignInScreenBeneathStaysPut() {
        JsonObject user = TestEnv.newUser("旧版登录");
        // A LoginActvt is opened first, so the test can check that a sign-in on SignActivity above
        // it neither starts anything from it nor finishes it.
        LoginActvt login = Screens.open(LoginActvt.class);
        Signs.waitForNext(signIn(user.get("mobile").getAsString(), "123456"), MainActvt.class);
        assertEquals(user.get("id").getAsLong(), SpAssist.getUser().getId());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aTapBeforeTheServiceIsBoundSendsNothingAndTheNextTapSignsIn() {
        JsonObject user = TestEnv.newUser("旧版早按");
        // The activity is only created, with no further lifecycle steps, so the first tap comes
        // before the service binding is delivered.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).create().get();
        type(sign, R.id.email, user.get("mobile").getAsString());
        type(sign, R.id.password, "123456");
        tap(sign, R.id.btn_deal);
        // The first tap's idle lets the binding arrive, and this second tap must sign in.
        tap(sign, R.id.btn_deal);
        Signs.waitForNext(sign, MainActvt.class);
    }

    @Test
    public void anEmptyFieldIsMarkedAndAWrongPasswordRefused() {
        JsonObject user = TestEnv.newUser("旧版输错");
        SignActivity sign = signIn("", "123456");
        // An empty mobile is marked on its field with the required-field error text.
        assertEquals(sign.getString(R.string.error_field_required),
                ((EditText) sign.findViewById(R.id.email)).getError().toString());

        type(sign, R.id.email, user.get("mobile").getAsString());
        type(sign, R.id.password, "654321");
        tap(sign, R.id.btn_deal);
        Screens.waitForToast("手机号或密码错误");
        assertEquals(View.VISIBLE, sign.findViewById(R.id.login_form).getVisibility());
        assertNull(shadowOf(sign).getNextStartedActivity());
        // After a wrong password the form stays visible, no activity is started and no user is
        // stored, so the id is still 0.
        assertEquals(0, SpAssist.getUser().getId());
    }

    @Test
    public void aNewMobileRegistersWithTheSmsCodeAndANickname() {
        String mobile = OldSigns.newMobile();
        SignActivity sign = Screens.open(SignActivity.class);
        // btn_select_one switches the screen to registering before the mobile is typed.
        tap(sign, R.id.btn_select_one);
        type(sign, R.id.email, mobile);
        tap(sign, R.id.btn_getcode);
        // The code is read from the SMS the server recorded after btn_getcode was tapped.
        type(sign, R.id.code, OldSigns.smsCode(mobile));
        type(sign, R.id.nickname, "旧版新人");
        type(sign, R.id.password, "abc123");
        tap(sign, R.id.btn_deal);
        Signs.waitForNext(sign, MainActvt.class);
        assertEquals(mobile, SpAssist.getUser().getMobile());
        OldSigns.waitForNickname(SpAssist.getUser().getId(), "旧版新人");
    }

    @Test
    public void aPasswordResetBySmsCodeSignsInWithTheNewPasswordOnly() {
        String mobile = TestEnv.newUser("旧版忘了").get("mobile").getAsString();
        SignActivity sign = Screens.open(SignActivity.class);
        // btn_select_two picks the password reset.
        tap(sign, R.id.btn_select_two);
        type(sign, R.id.email, mobile);
        tap(sign, R.id.btn_getcode);
        type(sign, R.id.code, OldSigns.smsCode(mobile));
        // This first tap on btn_deal sends only the code.
        tap(sign, R.id.btn_deal);
        // the code checked, the hidden password field shows for the new password
        final View pwd = sign.findViewById(R.id.password);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pwd.getVisibility() == View.VISIBLE;
            }
        });
        type(sign, R.id.password, "newpass1");
        tap(sign, R.id.btn_deal);
        Signs.waitForNext(sign, MainActvt.class);

        // With the stored user cleared, each signIn opens a fresh screen: the old password must be
        // refused and the new one must sign in.
        SpAssist.clearUser();
        signIn(mobile, "123456");
        Screens.waitForToast("手机号或密码错误");
        Signs.waitForNext(signIn(mobile, "newpass1"), MainActvt.class);
    }
}
