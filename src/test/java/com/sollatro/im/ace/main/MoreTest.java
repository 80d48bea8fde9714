/*
 * Drives the "More" screen under Robolectric by clicking one of its rows per test and checking
 * what follows. The checks are: a file in the app's cache directory gone once the success toast
 * shows, the about and feedback screens started by intent, and a sign-out that clears the session
 * and leads to a working sign-in. The sign-out test needs the server and a signed-in user before
 * any screen opens. close() runs after every test so screens opened through Screens do not carry
 * into the next one.
 */
package com.sollatro.im.ace.main;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.dao.UserDao;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.ui.actvt.AboutActvt;
import com.sollatro.im.ace.ui.actvt.FeedbackActvt;
import com.sollatro.im.ace.ui.actvt.MainActvt;
import com.sollatro.im.ace.ui.actvt.MoreActvt;
import com.sollatro.im.ace.ui.actvt.sign.LoginActvt;
import com.sollatro.im.ace.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import com.sollatro.im.ace.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "More": clear the cache, about, feedback and sign out. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    /**
     * setup() takes the activity through create, start and resume before it is returned, so its
     * views can be clicked at once.
     */
    static MoreActvt open() {
        return Robolectric.buildActivity(MoreActvt.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreActvt.class)).setup().get();
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // An empty file is enough, since the test only checks that it no longer exists after
        // clearing.
        final File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.png");
        new FileOutputStream(cached).close();
        open().findViewById(R.id.tv_clear).performClick();
        // The file is checked only after the success toast appears, so the assertion comes after
        // whatever work the click starts before it reports success.
        Screens.waitForToast("清除缓存成功");
        assertFalse(cached.exists());
    }

    @Test
    public void aboutShowsTheAppAndItsVersionAndFeedbackOpens() {
        MoreActvt more = open();
        more.findViewById(R.id.tv_about).performClick();
        // getNextStartedActivity pops the oldest intent this activity started, so this call takes
        // the about intent and the later call sees only the feedback one.
        Intent about = shadowOf(more).getNextStartedActivity();
        // The about screen is built from the very intent More started, so its name and version
        // texts are checked as that intent opens them.
        AboutActvt screen = Robolectric.buildActivity(AboutActvt.class, about).setup().get();
        assertEquals("画画日记", ((TextView) screen.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本 3.1.0(241)", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        more.findViewById(R.id.tv_feedback).performClick();
        assertEquals(FeedbackActvt.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs after each test whatever its outcome, so a failed test leaves no screen open for the
     * next.
     */
    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void signingOutEndsTheSessionClosesItsScreensAndSignsInAgain() {
        // The server is obtained first so it exists before the user is made and signed in.
        TestEnv.server();
        JsonObject me = TestEnv.newUser("退出的");
        TestEnv.signIn(me);
        // A local user row with id 7 is saved so the later queryAll check proves sign-out deletes
        // existing rows rather than just finding an empty table.
        User cached = new User();
        cached.setId(7);
        new UserDao().safeSave(cached);
        MainActvt main = Screens.open(MainActvt.class);
        MoreActvt more = Screens.open(MoreActvt.class);
        more.findViewById(R.id.tv_logout).performClick();
        // Idling the main looper runs the click's posted work so the action sheet exists before an
        // item is chosen in it.
        ShadowLooper.idleMainLooper();
        Screens.chooseInSheet("退出登录");
        Intent signIn = shadowOf(more).getNextStartedActivity();
        assertEquals(LoginActvt.class.getName(), signIn.getComponent().getClassName());
        assertTrue(more.isFinishing());
        // back from the sign-in screen leaves the app: the main screen beneath is closed
        assertTrue(main.isFinishing());
        // The session is cleared in three places: the saved user's id is back to 0, the token is
        // the empty string, and the local user table has no rows.
        assertEquals(0, SpAssist.getUser().getId());
        assertEquals("", SpUtils.getToken());
        assertTrue(new UserDao().queryAll().isEmpty());

        // The sign-in screen is built from the intent sign-out started, so the flow continues
        // exactly from where the app left it.
        final LoginActvt login = Screens.open(LoginActvt.class, signIn);
        ((EditText) login.findViewById(R.id.et_login0)).setText(me.get("mobile").getAsString());
        ((EditText) login.findViewById(R.id.et_login1)).setText("123456");
        login.findViewById(R.id.btn_main).performClick();
        // Sign-in answers asynchronously, so this polls until the login screen has started
        // MainActvt; each call pops one intent, so intents of other classes are consumed on the
        // way.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(login).getNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(MainActvt.class.getName());
            }
        });
        // The saved user's id now equals the server's id for this user, so the new session belongs
        // to the account that signed out.
        assertEquals(me.get("id").getAsLong(), SpAssist.getUser().getId());
    }
}
