/*
 * Walks the task screen through claiming, finishing and moving on across tasks 301, 302 and 303,
 * where 302 stays locked until 301 is done. Each test signs in a fresh user whose id, me, is used
 * to read task states from the server under its store lock. waitForAction polls the action
 * button's text because each step answers asynchronously, and click() idles the main looper after
 * pressing so posted work runs. close() closes every screen after each test.
 */
package com.sollatro.im.ace.oldeditor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.ApiUrls;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.Screens;
import com.sollatro.im.ace.TaskActivity;
import com.sollatro.im.ace.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.TaskRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 (TaskActivity), opened by its intent with a task id of the stand-in's tasks 301 → 302 → 303. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * The signed-in user's id; task states are read per user.
     */
    long me;

    @Before
    public void signIn() {
        // The nanoTime suffix gives each test a new user, so no task states from earlier tests
        // carry over.
        JsonObject user = TestEnv.newUser("任务" + System.nanoTime() % 100000);
        TestEnv.signIn(user);
        me = user.get("id").getAsLong();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    static TaskActivity open(String id) {
        // The task id goes in as a String extra under "id".
        return Screens.open(TaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class).putExtra("id", id));
    }

    static String text(TaskActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Until the task's button says this. */
    static Button waitForAction(final TaskActivity screen, final String text) {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled until the button's label equals the expected text, so the test follows
                // the asynchronous relabelling.
                return text.equals(text(screen, R.id.task_action));
            }
        });
        return (Button) screen.findViewById(R.id.task_action);
    }

    String state(String task) {
        synchronized (TestEnv.server().store) {
            // Maps each task id to its state for this user, read while the store is locked.
            return TaskRoutes.states(TestEnv.server(), me).get(task);
        }
    }

    static void click(Button button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTaskShowsIsClaimedFinishedAndLeadsToTheNext() {
        TaskActivity screen = open("301");
        // The button moves from claiming to finishing to the next task, each label awaited before
        // it is pressed.
        click(waitForAction(screen, "领取任务"));
        assertEquals("任务一：画一个杯子", text(screen, R.id.task_title));
        assertTrue(text(screen, R.id.task_content).startsWith("找一个你每天用的杯子"));
        // The web view loads the task page from ApiUrls.
        assertEquals(ApiUrls.getTaskUrl(), shadowOf((WebView) screen.findViewById(R.id.play_web)).getLastLoadedUrl());

        Button finish = waitForAction(screen, "完成任务");
        // Claiming sets the server state to "started"; finishing it later gives "completed".
        assertEquals("started", state("301"));
        click(finish);
        click(waitForAction(screen, "下一个任务"));
        assertEquals("completed", state("301"));

        // The next-task press starts a task screen for the following task and finishes this one.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(screen.isFinishing());
        TaskActivity second = Screens.open(TaskActivity.class, next);
        waitForAction(second, "领取任务");
        assertEquals("任务二：给杯子加上阴影", text(second, R.id.task_title));
    }

    @Test
    public void aLockedTaskLeadsBackAndAClaimMadeElsewhereIsRefused() {
        TaskActivity locked = open("302");
        // A locked task's button leads back: its start intent carries id "301", the task to finish
        // first.
        click(waitForAction(locked, "先完成上一个任务"));
        assertEquals("301", shadowOf(locked).getNextStartedActivity().getStringExtra("id"));

        // Two screens on the same task: one claims it, and the other, still showing the claim
        // button, is refused with a toast, keeps its button enabled and leaves the state
        // "started".
        TaskActivity here = open("301");
        TaskActivity there = open("301");
        click(waitForAction(there, "领取任务"));
        waitForAction(there, "完成任务");
        Button claim = waitForAction(here, "领取任务");
        click(claim);
        Screens.waitForToast("已经领取过了");
        assertTrue(claim.isEnabled());
        assertEquals("started", state("301"));
    }

    @Test
    public void aLoadedPageHidesItsBarAndOnlyBackIsTaken() {
        TaskActivity screen = open("301");
        waitForAction(screen, "领取任务");
        WebView web = (WebView) screen.findViewById(R.id.play_web);
        // The web view's first child is the progress bar.
        View bar = web.getChildAt(0);
        // The chrome client is called directly: the bar shows at 40 percent and hides at 100.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // onKeyDown returns false for keys other than back and keeps the screen open; back is
        // taken and finishes the screen.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(screen.isFinishing());
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.isFinishing());
    }
}
