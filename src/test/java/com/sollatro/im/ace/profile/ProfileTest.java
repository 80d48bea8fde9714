/*
 * Tests the profile screen and its editors for nickname, intro and gender against the test server.
 * Each test signs in a fresh user, opens screens through Screens, and then polls: first until the
 * server's record has the new value, then until the user in SpAssist does, before checking the
 * visible rows and the UserDao copy. onServer reads the server's record of the user under
 * server.store, so the waits see the edits the server makes. The static helpers openProfile,
 * openFromRow and closeScreens are reused by AvatarTest and FeedbackTest.
 */
package com.sollatro.im.ace.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.dao.UserDao;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.ui.actvt.InfoNameActvt;
import com.sollatro.im.ace.ui.actvt.InfoSetActvt;
import com.sollatro.im.ace.ui.actvt.InfoSignActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.ApiServer;

import com.sollatro.im.ace.Screens;
import static com.sollatro.im.ace.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile (InfoSetActvt) and editing the nickname, the intro and the gender from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    ApiServer server;
    JsonObject me;

    @Before
    public void signIn() {
        server = TestEnv.server();
        me = TestEnv.newUser("画友" + System.nanoTime() % 100000);
        TestEnv.signIn(me);
    }

    @After
    public void closeScreens() {
        // Also called by AvatarTest and FeedbackTest after each test.
        Screens.closeAll();
    }

    static InfoSetActvt openProfile() {
        // as MainActvt's drawer opens it
        return open(InfoSetActvt.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InfoSetActvt.class));
    }

    /**
     * Each profile row is a layout whose inner tv_value holds the value shown.
     */
    static String rowValue(Activity a, int lineId) {
        return ((TextView) a.findViewById(lineId).findViewById(R.id.tv_value)).getText().toString();
    }

    /**
     * Reads the server's copy of the user, which the server edits when a change is saved, hence
     * the lock.
     */
    String onServer(final String key) {
        synchronized (server.store) {
            return me.get(key).getAsString();
        }
    }

    /**
     * Polls until the server's value for key equals value.
     */
    void waitServer(final String key, final String value) {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value.equals(onServer(key));
            }
        });
    }

    /** Opens the editor a row of the profile starts. */
    static <T extends Activity> T openFromRow(InfoSetActvt profile, int lineId, Class<T> cls) {
        // Clicking the row must start an activity of class cls, which is then opened with that
        // same intent.
        profile.findViewById(lineId).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    @Test
    public void profileShowsTheUserRefreshedFromTheServer() {
        // Changed on the server before the profile opens, so the values shown can only come from a
        // refresh.
        synchronized (server.store) {
            me.addProperty("nickname", "新的名字" + me.get("id").getAsLong());
            me.addProperty("intro", "每天画一张");
            // Gender 0 is shown as 女; a new user starts out shown as 男.
            me.addProperty("gender", 0);
        }
        final InfoSetActvt profile = openProfile();
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowValue(profile, R.id.line_sign).equals("每天画一张");
            }
        });
        assertEquals(onServer("nickname"), rowValue(profile, R.id.line_name));
        assertEquals("女", rowValue(profile, R.id.line_gender));
        assertEquals("每天画一张", SpAssist.getUser().getIntro());
        assertEquals(onServer("nickname"), new UserDao().queryOneByAttr("id", me.get("id").getAsLong()).getNickname());
        // the token the server does not send back is kept
        assertEquals(me.get("apitoken").getAsString(), SpAssist.getUser().getApitoken());
    }

    @Test
    public void changingTheNicknameShowsOnTheProfile() {
        InfoSetActvt profile = openProfile();
        InfoNameActvt editor = openFromRow(profile, R.id.line_name, InfoNameActvt.class);
        EditText et = (EditText) editor.findViewById(R.id.et_name);
        assertEquals(onServer("nickname"), et.getText().toString());
        // The id suffix keeps the new name unique, so the server does not refuse it as taken.
        final String name = "改名" + me.get("id").getAsLong();
        et.setText(name);
        editor.findViewById(R.id.tv_right).performClick();

        // Waits for the server first, then for the local user, and idles the looper so the toast
        // and the finish have run before the checks.
        waitServer("nickname", name);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.equals(SpAssist.getUser().getNickname());
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("保存昵称成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals(name, rowValue(profile, R.id.line_name));
        assertEquals(name, new UserDao().queryOneByAttr("id", me.get("id").getAsLong()).getNickname());
    }

    @Test
    public void aNicknameRefusedKeepsTheEditorOpenWithTheServersMessage() {
        final String taken;
        synchronized (server.store) {
            // Creates a second user whose nickname then counts as taken.
            taken = TestEnv.newUser("已有" + me.get("id").getAsLong()).get("nickname").getAsString();
        }
        final String mine = onServer("nickname");
        // Opened directly, without the profile, because only the editor's own behaviour is
        // checked.
        InfoNameActvt editor = open(InfoNameActvt.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InfoNameActvt.class));
        EditText et = (EditText) editor.findViewById(R.id.et_name);
        TextView save = (TextView) editor.findViewById(R.id.tv_right);

        // empty or blank: save cannot be pressed
        et.setText("  ");
        assertFalse(save.isEnabled());

        et.setText(taken);
        assertTrue(save.isEnabled());
        save.performClick();
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "昵称已被使用".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // 17 characters, one over the 16 the error message names.
        et.setText("一二三四五六七八九十一二三四五六七");
        save.performClick();
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "昵称不能超过16个字".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After both refusals the editor stays open and neither copy of the nickname has changed.
        assertFalse(editor.isFinishing());
        assertEquals(mine, onServer("nickname"));
        assertEquals(mine, SpAssist.getUser().getNickname());
    }

    @Test
    public void changingTheIntroShowsOnTheProfile() {
        InfoSetActvt profile = openProfile();
        InfoSignActvt editor = openFromRow(profile, R.id.line_sign, InfoSignActvt.class);
        ((EditText) editor.findViewById(R.id.et_sign)).setText("画画使我快乐");
        editor.findViewById(R.id.tv_right).performClick();

        waitServer("intro", "画画使我快乐");
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "画画使我快乐".equals(SpAssist.getUser().getIntro());
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("保存画言成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals("画画使我快乐", rowValue(profile, R.id.line_sign));
        assertEquals("画画使我快乐", new UserDao().queryOneByAttr("id", me.get("id").getAsLong()).getIntro());
    }

    @Test
    public void choosingAGenderShowsOnTheProfile() {
        final InfoSetActvt profile = openProfile();
        assertEquals("男", rowValue(profile, R.id.line_gender));
        profile.findViewById(R.id.line_gender).performClick();
        ShadowLooper.idleMainLooper();
        // The gender picker is a dialog fragment tagged "tag_gender".
        final android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                profile.getSupportFragmentManager().findFragmentByTag("tag_gender");
        dialog.getDialog().findViewById(R.id.tv_female).performClick();

        // The server stores the gender as a number, so it is read back as the string "0".
        waitServer("gender", "0");
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "女".equals(rowValue(profile, R.id.line_gender));
            }
        });
        assertEquals(0, SpAssist.getUser().getGender());
        assertEquals(0, new UserDao().queryOneByAttr("id", me.get("id").getAsLong()).getGender());
        // Picking a gender dismisses the dialog.
        assertTrue(profile.getSupportFragmentManager().findFragmentByTag("tag_gender") == null);
    }
}
