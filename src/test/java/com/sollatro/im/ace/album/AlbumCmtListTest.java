/*
 * Robolectric tests of the album comment list. Comments go straight into the test server's store,
 * a reader signs in, and the feed is opened. Tapping an album row's comment count makes the feed
 * send an intent, and AlbumCmtListActvt is started with that intent. One test checks the count
 * label, the two rows in the order written and the hidden empty layout. The other checks that an
 * album without comments shows the empty layout and its text.
 */
package com.sollatro.im.ace.album;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.ui.actvt.AlbumCmtListActvt;
import com.sollatro.im.ace.ui.widget.EmptyLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import com.sollatro.im.ace.Screens;
import static com.sollatro.im.ace.album.Feeds.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 留言 (AlbumCmtListActvt): an album's comments, opened from its row in 发现. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCmtListTest {

    @After
    public void close() {
        // Started screens are destroyed after each test so none carries over into the next.
        closeScreens();
    }

    /** A comment left on the album (the server keeps them with answerid = the album). */
    static JsonObject comment(long albumId, JsonObject by, String words) {
        JsonObject c = new JsonObject();
        // Taking an id and updating the comment map happen together under lock(), so concurrent
        // writers to the shared store stay consistent.
        synchronized (lock()) {
            // The id comes from the store's own counter, so it cannot repeat one already handed
            // out.
            c.addProperty("id", TestEnv.server().store.nextId());
            c.addProperty("answerid", albumId);
            c.addProperty("description", words);
            c.addProperty("creator", id(by));
            c.addProperty("created", "2016-06-21 09:00:00");
            // Each album's list is made on first use, and comments keep the order they were added;
            // the first test relies on this when it expects the friend's comment at position 0.
            List<JsonObject> all = stored().comments.get(albumId);
            if (all == null) {
                all = new ArrayList<JsonObject>();
                stored().comments.put(albumId, all);
            }
            all.add(c);
        }
        return c;
    }

    /** Clicks the row's comment count and opens the screen with the intent it sends. */
    static AlbumCmtListActvt openComments(Host host, String words) {
        click(row(host, words), R.id.tv_commnet_num);
        // The intent the feed tried to start is captured and replayed through Screens.start, which
        // also registers the screen for closing.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Screens.start(AlbumCmtListActvt.class, intent).get();
    }

    @Test
    public void anAlbumsCommentsListOpensFromItsRow() {
        // The server store lives across tests, so this suffix keeps names and album titles unique
        // to this test.
        String mark = String.valueOf(System.nanoTime() % 1000000);
        JsonObject author = TestEnv.newUser("作者" + mark);
        JsonObject friend = TestEnv.newUser("朋友" + mark);
        long albumId = write(author, "有留言的画 " + mark);
        comment(albumId, friend, "画得真好");
        comment(albumId, author, "谢谢");
        TestEnv.signIn(TestEnv.newUser("读者" + mark));
        Host host = openFeed();
        // The label counts the two comments written above.
        assertEquals("2条留言", text(row(host, "有留言的画 " + mark), R.id.tv_commnet_num));

        AlbumCmtListActvt screen = openComments(host, "有留言的画 " + mark);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.xrv_main);
        Screens.waitForCount(list, 2);
        // The list is laid out so view holders exist for positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(nickname(friend), text(first, R.id.tv_name));
        assertEquals("画得真好", text(first, R.id.tv_sign));
        assertEquals("谢谢", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_sign));
        assertEquals(View.GONE, screen.findViewById(R.id.el_main).getVisibility());
    }

    @Test
    public void anAlbumWithoutCommentsShowsTheEmptyState() {
        String mark = String.valueOf(System.nanoTime() % 1000000);
        write(TestEnv.newUser("作者" + mark), "没有留言的画 " + mark);
        TestEnv.signIn(TestEnv.newUser("读者" + mark));
        Host host = openFeed();
        // The count is taken before opening, so the wait below concerns only answers for 5002 that
        // arrive after the screen opened.
        int answers = host.count(5002);
        AlbumCmtListActvt screen = openComments(host, "没有留言的画 " + mark);
        host.waitFor(5002, answers);
        // Runs the UI update posted after that answer before the views are read.
        ShadowLooper.idleMainLooper();
        EmptyLayout empty = (EmptyLayout) screen.findViewById(R.id.el_main);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.xrv_main)).getAdapter().getItemCount());
        // Child 1 of the empty layout is its message text.
        assertEquals("暂无留言", ((TextView) empty.getChildAt(1)).getText().toString());
    }
}
