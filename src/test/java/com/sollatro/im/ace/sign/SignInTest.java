/*
 * Tests signing in by mobile and password, the form checks that stop a request, an email account
 * sent to the server, and the WeChat path through the social sharing library. Each test brings up
 * the test server, creates a user or does without one, submits the form through Signs, and waits
 * for the main screen or a toast. After each test the screens are closed and the WeChat account
 * set on UMServiceFactory is cleared, so no test sees one left by another.
 */
package com.sollatro.im.ace.sign;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.ui.actvt.MainActvt;
import com.sollatro.im.ace.ui.actvt.sign.LoginActvt;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import server.ApiServer;

import com.sollatro.im.ace.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @After
    public void close() {
        Screens.closeAll();
        UMServiceFactory.setPlatformAccount(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void signingInWithMobileAndPasswordOpensTheMainScreen() {
        TestEnv.server();
        JsonObject user = TestEnv.newUser("登录的");
        LoginActvt login = Screens.open(LoginActvt.class);
        // Signs in with 123456, the password the new test user accepts.
        Signs.submit(login, user.get("mobile").getAsString(), "123456");
        Signs.waitForNext(login, MainActvt.class);
        assertEquals(user.get("id").getAsLong(), SpAssist.getUser().getId());
        assertEquals(user.get("apitoken").getAsString(), SpAssist.getUser().getApitoken());
        // the mobile is kept for the next sign-in
        assertEquals(user.get("mobile").getAsString(),
                ((EditText) Screens.open(LoginActvt.class).findViewById(R.id.et_login0)).getText().toString());
    }

    @Test
    public void aWrongPasswordOrAnEmptyOrInvalidFieldIsRefused() {
        TestEnv.server();
        final JsonObject user = TestEnv.newUser("输错的");
        LoginActvt login = Screens.open(LoginActvt.class);
        EditText mobile = (EditText) login.findViewById(R.id.et_login0);
        EditText pwd = (EditText) login.findViewById(R.id.et_login1);

        // Each bad field is caught on the form with an error on its EditText, in order: empty
        // mobile, a 5-digit mobile, empty password, then a 3-character password.
        Signs.submit(login, "", "123456");
        assertEquals(login.getString(R.string.login_mobile_null), mobile.getError().toString());
        Signs.submit(login, "12345", "123456");
        assertEquals(login.getString(R.string.login_mobile_unformat), mobile.getError().toString());
        Signs.submit(login, user.get("mobile").getAsString(), "");
        assertEquals(login.getString(R.string.login_pwd_null), pwd.getError().toString());
        Signs.submit(login, user.get("mobile").getAsString(), "123");
        assertEquals(login.getString(R.string.login_pwd_unformat), pwd.getError().toString());

        // A well-formed but wrong password gets the server's toast; no screen opens and the stored
        // id stays 0.
        Signs.submit(login, user.get("mobile").getAsString(), "654321");
        Screens.waitForToast("手机号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, SpAssist.getUser().getId());
    }

    @Test
    public void anEmailAccountGoesToTheServerAsTheHintInvites() {
        TestEnv.server();
        LoginActvt login = Screens.open(LoginActvt.class);
        // No field error means the form accepts an email as the account; the server then refuses
        // this unknown pair.
        Signs.submit(login, "huahua@mail.example", "654321");
        assertNull(((EditText) login.findViewById(R.id.et_login0)).getError());
        Screens.waitForToast("手机号或密码错误");
    }

    @Test
    public void weChatSignInIsCancelledWithoutAnAccountAndSignsInWithOne() {
        ApiServer server = TestEnv.server();
        LoginActvt login = Screens.open(LoginActvt.class);
        // With no WeChat account set, the tap starts nothing.
        login.findViewById(R.id.iv_wechat).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());

        Map<String, Object> account = new HashMap<String, Object>();
        account.put("uid", "wx-1");
        // The openid changes with the clock, so each run uses a fresh one.
        account.put("openid", "wx-openid-" + System.nanoTime());
        account.put("nickname", "微信画友");
        account.put("headimgurl", "");
        UMServiceFactory.setPlatformAccount(SHARE_MEDIA.WEIXIN, account);
        login.findViewById(R.id.iv_wechat).performClick();
        Signs.waitForNext(login, MainActvt.class);
        assertEquals("微信画友", SpAssist.getUser().getNickname());
        // The WeChat sign-in must have created the user on the server.
        synchronized (server.store) {
            assertTrue(server.store.users.containsKey(SpAssist.getUser().getId()));
        }
    }
}
