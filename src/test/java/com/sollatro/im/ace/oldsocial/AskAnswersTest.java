/*
 * Robolectric tests of ChatActivity opened on one ask. Before each test two users' answers are
 * stored on the server, then a third user signs in and opens the ask, passing its id and the
 * answers API URL as extras. waitForBubbles polls the adapter count, lays the ListView out at a
 * fixed size, and reads each row's text. It tells the signed-in user's own answers by the avatar
 * sitting to the right of the text. The tests cover sending, refusing a blank answer, avatar
 * loading in a reused row, and key handling.
 */
package com.sollatro.im.ace.oldsocial;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollatro.im.ace.ChatActivity;
import com.sollatro.im.ace.ChatItemAdapter;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.Screens;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.center.DataCenter;
import com.sollatro.im.ace.data.util.ApiUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ApiServer;
import server.OldSocialRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** 向客服提问 (the older ChatActivity): the answers of one ask, and answering it. */
@RunWith(RobolectricTestRunner.class)
public class AskAnswersTest {
    /**
     * Taken from the store's id counter before any answer refers to it.
     */
    long askid;
    ChatActivity screen;

    /** Support and another user have answered a new ask; a third user opens it. */
    @Before
    public void openAsk() {
        ApiServer s = TestEnv.server();
        // nanoTime modulo 100000 gives each nickname a suffix that changes between runs.
        JsonObject support = TestEnv.newUser("客服" + System.nanoTime() % 100000);
        JsonObject other = TestEnv.newUser("画友" + System.nanoTime() % 100000);
        // The id is taken and both answers are written under one hold of the store lock.
        synchronized (s.store) {
            askid = s.store.nextId();
            OldSocialRoutes.answer(s, support, askid, "先画轮廓");
            OldSocialRoutes.answer(s, other, askid, "再上颜色");
        }
        TestEnv.signIn(TestEnv.newUser("提问者" + System.nanoTime() % 100000));
        // askid travels as a String extra.
        screen = Screens.open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("askid", String.valueOf(askid))
                .putExtra("apilink", DataCenter.buildApiUrl("/GetAskAnswers")));
        // Setup returns only once both stored answers are in the list.
        waitForBubbles(2);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Until the list shows this many answers; each as its text, marked "me:" when on the right. */
    List<String> waitForBubbles(final int count) {
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must match exactly, so a larger list does not satisfy the wait either.
                return list.getAdapter().getCount() == count;
            }
        });
        // Without measuring and laying out, the ListView would have no child rows to read; 480 by
        // 4000 pixels leaves room for every answer the tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> bubbles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row counts as the user's own when its avatar starts further right than its text;
            // for example, an avatar at left 400 and text at left 60 gives "me:".
            boolean mine = row.findViewById(R.id.iv_userhead).getLeft() > row.findViewById(R.id.tv_chatcontent).getLeft();
            bubbles.add((mine ? "me:" : "") + ((TextView) row.findViewById(R.id.tv_chatcontent)).getText());
        }
        return bubbles;
    }

    void send(String text) {
        ((EditText) screen.findViewById(R.id.et_sendmessage)).setText(text);
        screen.findViewById(R.id.btn_send).performClick();
        // Idling runs the work queued by the click before the caller checks the list or the store.
        ShadowLooper.idleMainLooper();
    }

    List<JsonObject> stored() {
        synchronized (TestEnv.server().store) {
            // The list of answers the server holds for this ask, read under the store lock.
            return OldSocialRoutes.answers(TestEnv.server()).get(askid);
        }
    }

    @Test
    public void theAnswersShowAndOneSentShowsAsMineAndIsStored() {
        assertEquals("向客服提问", screen.getSupportActionBar().getTitle());
        assertEquals("[先画轮廓, 再上颜色]", waitForBubbles(2).toString());
        send("你好");
        assertEquals("[先画轮廓, 再上颜色, me:你好]", waitForBubbles(3).toString());
        // Once sent, the input field is emptied and the third stored answer is the sent text.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_sendmessage)).getText().toString());
        assertEquals(3, stored().size());
        assertEquals("你好", stored().get(2).get("answer").getAsString());
    }

    @Test
    public void anEmptyAnswerIsRefused() {
        // Whitespace alone counts as empty: a toast shows and the store still holds only the two
        // answers.
        send("  ");
        Screens.waitForToast("写点什么呗~");
        assertEquals(2, stored().size());
    }

    @Test
    public void aRowReusedForAnotherAnswerLoadsThatAnswerersAvatar() {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        ChatItemAdapter adapter = (ChatItemAdapter) list.getAdapter();
        adapter.getItems().get(0).setAvatar("face/support.png");
        adapter.getItems().get(1).setAvatar("face/other.png");
        // The row for position 0, which then goes back in as the convertView for position 1.
        View row = adapter.getView(0, null, list);
        assertSame(row, adapter.getView(1, row, list));
        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.iv_userhead));
        // The reused row must start loading the second answerer's avatar, whose URL is built by
        // ApiUtils.buildUrl.
        assertTrue(loading, loading.startsWith(ApiUtils.buildUrl("face/other.png")));
    }

    @Test
    public void onlyBackIsTakenByTheScreen() {
        // For volume up, onKeyDown returns false and leaves the screen open; back is consumed and
        // finishes it.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(screen.isFinishing());
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.isFinishing());
    }
}
