/*
 * Shared helpers for the notice, fan and follow tests. listen() and close() bracket each test: the
 * first clears EVENTS and registers LISTENER on the default EventBus, the second unregisters it
 * and closes all screens. waitForEvent polls EVENTS for a code. act() posts a form to the server
 * as a given user and returns the answer's message, failing the test on any status but SUCCESS,
 * and diary() builds on it. started(), next() and waitForRows() work on screens and their rows.
 */
package com.sollatro.im.ace.ntc;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.MainEvent;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import com.sollatro.im.ace.Screens;
import static com.sollatro.im.ace.Screens.row;
import static com.sollatro.im.ace.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the notice, fan and follow tests share: users acting on the server, screens, rows. */
public class Ntcs {
    /**
     * Copy-on-write because the listener adds events on the main thread while waitForEvent
     * iterates them; an iteration sees a snapshot and never throws
     * ConcurrentModificationException.
     */
    static final List<MainEvent> EVENTS = new CopyOnWriteArrayList<MainEvent>();
    /**
     * One shared instance, so close() unregisters exactly the object listen() registered.
     */
    static final Listener LISTENER = new Listener();

    /** The events the app posts on the bus. */
    public static class Listener {
        /**
         * EventBus of this version finds subscriber methods by their onEvent name prefix, and the
         * MainThread suffix delivers the event on the main thread.
         */
        public void onEventMainThread(MainEvent event) {
            EVENTS.add(event);
        }
    }

    static void listen() {
        // Cleared before registering so events from an earlier test cannot satisfy this test's
        // waits.
        EVENTS.clear();
        EventBus.getDefault().register(LISTENER);
    }

    static void close() {
        EventBus.getDefault().unregister(LISTENER);
        Screens.closeAll();
    }

    /** Until the app has posted an event with this code. */
    static void waitForEvent(final int code) {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (MainEvent e : EVENTS) {
                    // Any event with the code counts, including one posted after listen() but
                    // before the wait began.
                    if (e.getCode() == code) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    /** A user does something on the server stand-in with their own cookie; the answer's message. */
    static String act(JsonObject user, String path, String form) {
        try {
            // The path is placed under /openapi on the server's host; the cookie carries the
            // user's id and token as apiuid and apitoken, so the request acts as that user
            // independently of the app's own session.
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + TestEnv.server().host() + "/openapi" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("Cookie", "apiuid=" + id(user) + ";apitoken=" + user.get("apitoken").getAsString());
            OutputStream out = c.getOutputStream();
            // The form is written as given, in UTF-8 and without escaping, so callers pass ready
            // key=value pairs joined by &.
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns a count that is not positive, which is -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            JsonObject answer = new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
            // The whole answer is the assertion message, so a refused request shows the server's
            // reply in the failure.
            assertEquals(answer.toString(), "SUCCESS", answer.get("status").getAsString());
            return answer.get("message").getAsString();
        } catch (java.io.IOException e) {
            // The IOException is wrapped unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /** A diary of the user's own on the server; its id. */
    static long diary(JsonObject user, String title) {
        // The server's message for CreateDiary is itself the album as JSON text, so it is parsed
        // again to read its id; the picture url points at the server's own host.
        String album = act(user, "/CreateDiary", "url=http://" + TestEnv.server().host() + "/drawapp/d.png&title=" + title);
        return new JsonParser().parse(album).getAsJsonObject().get("id").getAsLong();
    }

    /** Opens the screen the activity started last, which must be of that class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Screens.open(cls, started(from, cls));
    }

    static Intent started(Activity from, Class<?> cls) {
        // Idles first so starts posted to the main looper have run; getNextStartedActivity then
        // pops the oldest intent the activity started.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Until the screen shows as many rows as expected, each holding its expected text. */
    static void waitForRows(final Activity screen, final String... expected) {
        try {
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    List<String> rows = rows(screen);
                    // The texts are compared index by index only when the count already matches;
                    // with 2 rows shown and 3 expected the loop does not run and the size check
                    // returns false.
                    for (int i = 0; i < expected.length && rows.size() == expected.length; i++) {
                        if (!rows.get(i).contains(expected[i])) {
                            return false;
                        }
                    }
                    return rows.size() == expected.length;
                }
            });
        } catch (AssertionError e) {
            // If the wait gives up with an AssertionError, it is replaced by one listing the rows
            // last shown, so the failure shows what the screen held.
            throw new AssertionError("rows " + rows(screen));
        }
    }
}
