/*
 * Robolectric tests drive EntryActivity's register, sign-in and password-recovery pages. They type
 * into fields and tap buttons through OldSigns, then wait for the title bar's step counter or a
 * toast and check the result against the server that TestEnv provides. Before each test the server
 * is obtained and PokeService is bound through OldSigns.bindPokeService, so pages that bind the
 * service receive its binder. After each test all screens are closed and the service is destroyed.
 * Static helpers open the activity with or without a "type" extra, walk to an SMS-code page, and
 * swap fragments in directly. SMS codes are read back from the message the server recorded for the
 * mobile.
 */
package com.sollatro.im.ace.oldsign;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.EntryActivity;
import com.sollatro.im.ace.PokeService;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.RegInfoFragment;
import com.sollatro.im.ace.RegValidatecodeFragment;
import com.sollatro.im.ace.RegisterFragment;
import com.sollatro.im.ace.Screens;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.sign.Signs;
import com.sollatro.im.ace.ui.actvt.MainActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.SignRoutes;

import static com.sollatro.im.ace.oldsign.OldSigns.tap;
import static com.sollatro.im.ace.oldsign.OldSigns.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    /**
     * Controller of the PokeService created in bind; it is kept so that close can destroy the
     * service after each test.
     */
    private ServiceController<PokeService> service;

    @Before
    public void bind() {
        TestEnv.server();
        service = OldSigns.bindPokeService();
    }

    @After
    public void close() {
        // Screens are closed first, while the service they may be bound to still exists.
        Screens.closeAll();
        service.destroy();
    }

    /**
     * The "type" extra is added only when type is non-null: open(null) gives the plain intent that
     * lands on the login page, and open("register") starts the register flow at step 1/4.
     */
    static EntryActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class);
        return Screens.open(EntryActivity.class, type == null ? intent : intent.putExtra("type", type));
    }

    /** Until the title bar shows this step. */
    static void waitForStep(final EntryActivity entry, final String step) {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page_num text is compared exactly, so "2/4" does not match the recovery
                // flow's "2/3".
                return step.equals(((TextView) entry.findViewById(R.id.page_num)).getText().toString());
            }
        });
    }

    /** From the first register page to the code page; returns the code the SMS holds. */
    static String askForCode(EntryActivity entry, String mobile) {
        type(entry, R.id.text_eidttext, mobile);
        tap(entry, R.id.btn_do_getcode);
        // Reaching 2/4 shows the request went through and the code page replaced the first page;
        // the SMS is looked up only after that.
        waitForStep(entry, "2/4");
        // smsCode waits until the server has an SMS for the mobile and returns the first run of
        // digits in it.
        return OldSigns.smsCode(mobile);
    }

    /** From the login page to the new-password code page, the code sent to the mobile. */
    static EntryActivity askForNewPasswordCode(String mobile) {
        // open(null) shows the login page, from which the forgotten-password buttons lead on.
        EntryActivity entry = open(null);
        tap(entry, R.id.btn_go_forgetpwd);
        tap(entry, R.id.btn_go_mobile);
        type(entry, R.id.text_eidttext, mobile);
        tap(entry, R.id.btn_do_getcode);
        // The recovery flow has three steps, so its code page reads 2/3 rather than 2/4.
        waitForStep(entry, "2/3");
        return entry;
    }

    /** Shows the page; its service binding is delivered at the next idle. */
    static void show(EntryActivity entry, Fragment page) {
        entry.getSupportFragmentManager().beginTransaction().replace(R.id.entry_container, page).commit();
        // Running the pending transaction makes the replace take effect at once, so the new page's
        // views can be found straight away; the binding still needs the looper to idle.
        entry.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void extrasWithoutATypeOpenTheLoginPage() {
        // An extra other than "type" must not change the start page, so the title still reads the
        // login heading.
        EntryActivity entry = Screens.open(EntryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EntryActivity.class).putExtra("from", "push"));
        assertEquals("登录", ((TextView) entry.findViewById(R.id.page_title)).getText().toString());
    }

    @Test
    public void aTapBeforeTheServiceIsBoundLeavesTheButtonForTheNextTap() {
        String mobile = OldSigns.newMobile();
        EntryActivity entry = open("register");
        show(entry, new RegisterFragment());
        type(entry, R.id.text_eidttext, mobile);
        // Clicked without idling the looper, so the freshly shown page's service binding has not
        // been delivered yet.
        entry.findViewById(R.id.btn_do_getcode).performClick();
        // Nothing was sent, so the button is still enabled and can be tapped again.
        assertTrue(entry.findViewById(R.id.btn_do_getcode).isEnabled());
        ShadowLooper.idleMainLooper();
        // After the idle delivers the binding, askForCode types and taps again and must reach 2/4.
        askForCode(entry, mobile);
    }

    @Test
    public void thePagesMadeByTheirFactoriesTakeTheMobile() {
        String mobile = OldSigns.newMobile();
        EntryActivity entry = open("register");
        // The page comes straight from its factory with the mobile and a null second argument, and
        // still reaches step 2/4.
        show(entry, RegValidatecodeFragment.newInstance(mobile, null));
        waitForStep(entry, "2/4");
        show(entry, RegInfoFragment.newInstance(mobile, null));
        ShadowLooper.idleMainLooper();
        type(entry, R.id.sign_nickname, "旧版工厂");
        type(entry, R.id.text_pwd, "abc123");
        type(entry, R.id.sign_pwd, "abc123");
        tap(entry, R.id.btn_do_info);
        // A null error on the nickname field after the tap is what shows the factory-made info
        // page accepted the filled-in form.
        assertNull(((EditText) entry.findViewById(R.id.sign_nickname)).getError());
    }

    @Test
    public void aCodePageShownAgainAfterItsCountdownCanAskAgain() {
        EntryActivity entry = open("register");
        // The returned code is typed into the same field id, which the code page also uses.
        type(entry, R.id.text_eidttext, askForCode(entry, OldSigns.newMobile()));
        tap(entry, R.id.btn_do_validatecode);
        waitForStep(entry, "3/4");
        // 181 simulated seconds pass, so any countdown started on the code page has run out before
        // that page is shown again.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        tap(entry, R.id.icon_back);
        waitForStep(entry, "2/4");
        assertTrue(entry.findViewById(R.id.btn_do_getcode).isEnabled());
    }

    @Test
    public void theNewPasswordCodeIsAskedAgainAfterEachCountdown() {
        String mobile = TestEnv.newUser("旧版重发").get("mobile").getAsString();
        EntryActivity entry = askForNewPasswordCode(mobile);
        // The button view is held so that the last check reads the same view after both
        // countdowns.
        View resend = entry.findViewById(R.id.btn_do_getcode);
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        tap(entry, R.id.btn_do_getcode);
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        // The first countdown lets the button be tapped again, the tap starts a second countdown,
        // and once that runs out the button must be both enabled and clickable.
        assertTrue(resend.isEnabled() && resend.isClickable());
    }

    @Test
    public void theLoginPageSignsIn() {
        JsonObject user = TestEnv.newUser("旧版入口");
        EntryActivity entry = open(null);
        type(entry, R.id.login_account, user.get("mobile").getAsString());
        // Users made by TestEnv.newUser are signed in with 123456 throughout these tests.
        type(entry, R.id.login_pwd, "123456");
        tap(entry, R.id.btn_do_login);
        Signs.waitForNext(entry, MainActvt.class);
        // Once MainActvt has started, the user stored by SpAssist must be the created one.
        assertEquals(user.get("id").getAsLong(), SpAssist.getUser().getId());
    }

    @Test
    public void theRegisterPagesEndWithTheNewUserSignedIn() {
        String mobile = OldSigns.newMobile();
        EntryActivity entry = open("register");
        type(entry, R.id.text_eidttext, askForCode(entry, mobile));
        tap(entry, R.id.btn_do_validatecode);
        waitForStep(entry, "3/4");
        type(entry, R.id.sign_nickname, "旧版向导");
        type(entry, R.id.text_pwd, "abc123");
        type(entry, R.id.sign_pwd, "abc123");
        tap(entry, R.id.btn_do_info);
        Signs.waitForNext(entry, MainActvt.class);
        assertEquals(mobile, SpAssist.getUser().getMobile());
        // The server's stored nickname is polled until it matches, rather than read once.
        OldSigns.waitForNickname(SpAssist.getUser().getId(), "旧版向导");
    }

    @Test
    public void theRegisterPagesShowTheRefusalsAndBackPopsAPage() {
        EntryActivity entry = open("register");
        String code = askForCode(entry, OldSigns.newMobile());
        // A wrong code that can never equal the real one: 2222 when the SMS held 1111, otherwise
        // 1111.
        type(entry, R.id.text_eidttext, code.equals("1111") ? "2222" : "1111");
        tap(entry, R.id.btn_do_validatecode);
        Screens.waitForToast("验证码错误");
        // After the refusal toast the validate button is enabled again, so the right code can be
        // sent next.
        assertTrue(entry.findViewById(R.id.btn_do_validatecode).isEnabled());

        type(entry, R.id.text_eidttext, code);
        tap(entry, R.id.btn_do_validatecode);
        waitForStep(entry, "3/4");
        // the old pages take 4 characters, the server 6
        type(entry, R.id.sign_nickname, "旧版短密");
        type(entry, R.id.text_pwd, "abcd");
        type(entry, R.id.sign_pwd, "abcd");
        tap(entry, R.id.btn_do_info);
        Screens.waitForToast("密码为6-16位");
        assertTrue(entry.findViewById(R.id.btn_do_info).isEnabled());
        // Nothing was signed in: the stored user's id is still 0.
        assertEquals(0, SpAssist.getUser().getId());

        tap(entry, R.id.icon_back);
        waitForStep(entry, "2/4");
        tap(entry, R.id.icon_back);
        waitForStep(entry, "1/4");
        tap(entry, R.id.icon_back);
        // Each back tap pops one page, from 3/4 to 2/4 to 1/4, and back on the first page finishes
        // the activity.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theForgottenPasswordPagesEndSignedInWithTheNewPassword() {
        JsonObject user = TestEnv.newUser("旧版向导忘了");
        String mobile = user.get("mobile").getAsString();
        EntryActivity entry = askForNewPasswordCode(mobile);
        // askForNewPasswordCode only waited for step 2/3, so the code is read here from the SMS
        // the server recorded.
        type(entry, R.id.text_eidttext, OldSigns.smsCode(mobile));
        tap(entry, R.id.btn_do_validatecode);
        waitForStep(entry, "3/3");
        type(entry, R.id.text_pwd, "newpass2");
        type(entry, R.id.sign_pwd, "newpass2");
        tap(entry, R.id.btn_do_setpwd);
        Signs.waitForNext(entry, MainActvt.class);
        // Reaching MainActvt with the same user id is the check that the new password was set.
        assertEquals(user.get("id").getAsLong(), SpAssist.getUser().getId());
    }

    @Test
    public void aResetMailShowsTheServersAnswer() {
        JsonObject user = TestEnv.newUser("旧版邮箱");
        // Building the address from the user's id makes it unique, so no account has it bound yet.
        String mail = "old" + user.get("id").getAsLong() + "@mail.example";
        EntryActivity entry = open(null);
        tap(entry, R.id.btn_go_forgetpwd);
        tap(entry, R.id.btn_go_email);
        type(entry, R.id.text_eidttext, mail);
        tap(entry, R.id.btn_do_getcode);
        Screens.waitForToast("该邮箱未绑定账号");
        // On the first request no user has this mail, so the refusal toast shows and the button is
        // enabled again.
        assertTrue(entry.findViewById(R.id.btn_do_getcode).isEnabled());

        synchronized (TestEnv.server().store) {
            // The email is added, under the store lock, to the user object newUser returned; the
            // next request is expected to find the mail bound.
            user.addProperty("email", mail);
        }
        tap(entry, R.id.btn_do_getcode);
        Screens.waitForToast("邮件已发送至您的邮箱, 请前往邮箱重置密码");
        // lastSms is also keyed by the mail address, and the message sent there must carry a
        // /resetpwd/ path with the user's id.
        assertTrue(SignRoutes.lastSms(TestEnv.server(), mail).contains("/resetpwd/" + user.get("id").getAsLong()));
    }
}
