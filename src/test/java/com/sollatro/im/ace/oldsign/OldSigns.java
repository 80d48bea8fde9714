package com.sollatro.im.ace.oldsign;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.widget.EditText;

import com.sollatro.im.ace.PokeService;
import com.sollatro.im.ace.TestEnv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.ApiServer;
import server.SignRoutes;

import static org.robolectric.Shadows.shadowOf;

/** What the older sign screens' tests share: PokeService bound, fields typed, waits. */
final class OldSigns {
    private OldSigns() {
    }

    /** Creates PokeService and hands its binder to whoever binds it, as the system does. */
    static ServiceController<PokeService> bindPokeService() {
        // Created but never bound. The binder from onBind(null) is registered with the shadow
        // application, so a bindService for PokeService gets it.
        ServiceController<PokeService> service = Robolectric.buildService(PokeService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PokeService.class), service.get().onBind(null));
        return service;
    }

    /**
     * Sets the text directly; no key events are involved.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs what the click posted, so callers can check results right after.
        ShadowLooper.idleMainLooper();
    }

    /** The code of the SMS the server stand-in sent to the mobile, once sent. */
    static String smsCode(final String mobile) {
        final ApiServer server = TestEnv.server();
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SignRoutes.lastSms(server, mobile) != null;
            }
        });
        // Takes the first run of digits in the message: "code 4821, valid 5 min" gives "4821".
        return SignRoutes.lastSms(server, mobile).replaceAll("\\D+", " ").trim().split(" ")[0];
    }

    /** Until the user's nickname on the server stand-in is this one. */
    static void waitForNickname(final long uid, final String nickname) {
        final ApiServer server = TestEnv.server();
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.store) {
                    return nickname.equals(server.store.users.get(uid).get("nickname").getAsString());
                }
            }
        });
    }

    static String newMobile() {
        // 10000000 plus the remainder keeps eight digits after 136: a remainder of 12345678 gives
        // 13622345678.
        return "136" + (10000000 + System.nanoTime() % 90000000);
    }
}
