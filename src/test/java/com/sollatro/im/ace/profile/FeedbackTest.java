/*
 * Covers the feedback screen: a signed-in user fills in content and contact, sends, and the row
 * stored on the test server is checked. The send button is enabled only while the content has
 * non-blank text, whatever the contact holds. Each test gets a fresh user and screen in @Before,
 * and the screens are closed in @After.
 */
package com.sollatro.im.ace.profile;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.ui.actvt.FeedbackActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import server.ApiServer;
import server.UserRoutes;

import com.sollatro.im.ace.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sending feedback from FeedbackActvt (opened from MoreActvt). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    ApiServer server;
    JsonObject me;
    FeedbackActvt screen;

    @Before
    public void open() {
        server = TestEnv.server();
        me = TestEnv.newUser("反馈" + System.nanoTime() % 100000);
        TestEnv.signIn(me);
        // as MoreActvt opens it
        screen = Screens.open(FeedbackActvt.class, new Intent(RuntimeEnvironment.getApplication(), FeedbackActvt.class));
    }

    @After
    public void close() {
        new ProfileTest().closeScreens();
    }

    /**
     * Scans the server's feedback rows under server.store and returns the first one whose uid
     * matches this user, or null if there is none.
     */
    JsonObject myFeedback() {
        synchronized (server.store) {
            List<JsonObject> rows = UserRoutes.feedbacks(server);
            for (JsonObject row : rows) {
                if (row.get("uid").getAsLong() == me.get("id").getAsLong()) return row;
            }
            return null;
        }
    }

    @Test
    public void feedbackIsSentAndStored() {
        ((EditText) screen.findViewById(R.id.et_content)).setText("希望能导出画集");
        ((EditText) screen.findViewById(R.id.et_contact)).setText("qq 12345");
        TextView send = (TextView) screen.findViewById(R.id.tv_right);
        assertTrue(send.isEnabled());
        send.performClick();

        // The screen finishing marks a successful send; the toast and the stored row are checked
        // after it.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("发送反馈成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = myFeedback();
        assertEquals("希望能导出画集", row.get("content").getAsString());
        assertEquals("qq 12345", row.get("contact").getAsString());
    }

    @Test
    public void emptyContentCannotBeSent() {
        EditText content = (EditText) screen.findViewById(R.id.et_content);
        EditText contact = (EditText) screen.findViewById(R.id.et_contact);
        TextView send = (TextView) screen.findViewById(R.id.tv_right);
        // Off at the start. A contact alone, or content made only of spaces, does not turn it on,
        // and clearing the content turns it off again.
        assertFalse(send.isEnabled());
        contact.setText("13800000000");
        assertFalse(send.isEnabled());
        content.setText("   ");
        assertFalse(send.isEnabled());
        content.setText("好用");
        assertTrue(send.isEnabled());
        content.setText("");
        assertFalse(send.isEnabled());
        // Nothing was sent, so the server holds no row for this user.
        assertTrue(myFeedback() == null);
    }
}
