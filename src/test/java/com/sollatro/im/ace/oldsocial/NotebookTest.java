/*
 * Robolectric tests of NotebookActivity, which shows a user's header counts and their works
 * grouped into one row per day, with follow controls on other users' notebooks. Setup writes three
 * works for an author and moves one of them back a day on the server. It also records a fan who
 * follows the author and is followed back, then signs in as a reader. days waits for the
 * pull-to-refresh list to show and lays out its inner ListView so its rows exist. text and click
 * read and press views by id. The tests cover the counts and day rows over two openings,
 * following, the user's own notebook, a work's DiaryDetailActvt, a reload after the FeedDao record
 * is deleted, key handling and LobbyAdapter row reuse.
 */
package com.sollatro.im.ace.oldsocial;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollatro.im.ace.FeedDao;
import com.sollatro.im.ace.LobbyAdapter;
import com.sollatro.im.ace.NotebookActivity;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.Screens;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.album.Feeds;
import com.sollatro.im.ace.data.Feed;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.ui.actvt.DiaryDetailActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.ApiServer;
import server.DiaryRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 画画日记 (the older NotebookActivity): a user's header and works by day, following, a work's detail. */
@RunWith(RobolectricTestRunner.class)
public class NotebookTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000; the L suffix makes the product a
     * long.
     */
    static final long DAY = 24 * 3600 * 1000L;
    JsonObject author;
    JsonObject reader;
    /**
     * Id of the work that setup moves back one day.
     */
    long yesterdays;

    /** The author has two works today and one yesterday, and one fan who the author follows back. */
    @Before
    public void users() {
        author = TestEnv.newUser("画者" + System.nanoTime() % 100000);
        reader = TestEnv.newUser("读者" + System.nanoTime() % 100000);
        JsonObject fan = TestEnv.newUser("粉丝" + System.nanoTime() % 100000);
        // Feeds.write returns the new work's id; only yesterday's work is kept.
        yesterdays = Feeds.write(author, "昨天画的");
        Feeds.write(author, "今天画的一");
        Feeds.write(author, "今天画的二");
        ApiServer s = TestEnv.server();
        synchronized (s.store) {
            // Setting createTime one DAY before now puts this work on the previous date's row.
            DiaryRoutes.albums(s).album(yesterdays).addProperty("createTime", System.currentTimeMillis() - DAY);
            // follows maps a follower's id to the ids they follow. Fan follows author and author
            // follows fan, so the author has 1 fan and 1 following.
            DiaryRoutes.albums(s).follows.put(id(fan), new LinkedHashSet<Long>(java.util.Arrays.asList(id(author))));
            DiaryRoutes.albums(s).follows.put(id(author), new LinkedHashSet<Long>(java.util.Arrays.asList(id(fan))));
        }
        // Signed in as the reader, so the author's notebook belongs to someone else.
        TestEnv.signIn(reader);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    static NotebookActivity open(JsonObject user) {
        // uid, nickname and avatar are all passed as String extras.
        return Screens.open(NotebookActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotebookActivity.class)
                .putExtra("uid", user.get("id").getAsString())
                .putExtra("nickname", user.get("nickname").getAsString())
                .putExtra("avatar", user.get("avatar").getAsString()));
    }

    /** The day rows, laid out, once the list shows. */
    static ListView days(final NotebookActivity screen) {
        final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.notelistView);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is polled until visible, since it shows only after the load completes.
                return list.getVisibility() == View.VISIBLE;
            }
        });
        ListView rows = list.getRefreshableView();
        // The inner ListView is measured and laid out at 480 by 4000 pixels so that getChildAt
        // returns rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        return rows;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theNotebookShowsTheCountsAndADayARowThenFromTheLocalTablesWithinTheInterval() {
        // The same assertions must hold when the notebook is opened a second time after the first
        // screen is closed.
        for (int open = 0; open < 2; open++) {
            NotebookActivity screen = open(author);
            ListView rows = days(screen);
            assertEquals("画画日记 by " + author.get("nickname").getAsString(), screen.getSupportActionBar().getTitle());
            assertEquals(author.get("nickname").getAsString(), text(screen.findViewById(R.id.mainnote), R.id.nickname));
            // 3 works, 1 fan and 1 following, all from setup.
            assertEquals("3", text(screen.findViewById(R.id.mainnote), R.id.worknum));
            assertEquals("1", text(screen.findViewById(R.id.mainnote), R.id.fansnum));
            assertEquals("1", text(screen.findViewById(R.id.mainnote), R.id.following));
            assertEquals(2, rows.getChildCount());
            // The day rows begin with a yyyy-MM-dd date in Locale.CHINA: today first, then
            // yesterday.
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            assertTrue(text(rows.getChildAt(0), R.id.datedesc).startsWith(day.format(new Date())));
            assertTrue(text(rows.getChildAt(1), R.id.datedesc).startsWith(day.format(new Date(System.currentTimeMillis() - DAY))));
            // Today's grid holds the two works from today and yesterday's grid holds the one moved
            // back.
            assertEquals(2, ((GridView) rows.getChildAt(0).findViewById(R.id.itemgrid)).getAdapter().getCount());
            assertEquals(1, ((GridView) rows.getChildAt(1).findViewById(R.id.itemgrid)).getAdapter().getCount());
            Screens.closeAll();
            // A work written now shows only once the minute is over.
            Feeds.write(author, "又画了一张");
            // The reader signs in again before the second pass, which still expects 3 works and
            // two day rows.
            TestEnv.signIn(reader);
        }
    }

    @Test
    public void followingFlipsTheButtonAndTheStandInsFollowsBothWays() {
        NotebookActivity screen = open(author);
        days(screen);
        View grid = screen.findViewById(R.id.actionGrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("关注", text(grid, R.id.fol));
        // The first tap follows and the second unfollows. The label flips at once, and the
        // server's follows(reader, author) is polled until it matches.
        for (final boolean follows : new boolean[]{true, false}) {
            click(grid, R.id.folBtn);
            assertEquals(follows ? "已关注" : "关注", text(grid, R.id.fol));
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    synchronized (TestEnv.server().store) {
                        return DiaryRoutes.albums(TestEnv.server()).follows(id(reader), id(author)) == follows;
                    }
                }
            });
        }
    }

    @Test
    public void myOwnNotebookShowsNeitherFollowNorMessage() {
        TestEnv.signIn(author);
        NotebookActivity screen = open(author);
        days(screen);
        // On the signed-in user's own notebook the whole action grid is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.actionGrid).getVisibility());
    }

    @Test
    public void aWorkOpensItsDiaryDetail() {
        NotebookActivity screen = open(author);
        // Row 1 is yesterday, whose only cell is the work setup moved back.
        GridView yesterday = (GridView) days(screen).getChildAt(1).findViewById(R.id.itemgrid);
        yesterday.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DiaryDetailActvt.class.getName(), detail.getComponent().getClassName());
        // The started intent carries the work as a serializable Diary with that work's id.
        Diary diary = (Diary) detail.getSerializableExtra("diary");
        assertEquals(yesterdays, diary.getId());
        // Opening the detail with that intent shows the work's memo.
        assertEquals("昨天画的", ((TextView) Screens.open(DiaryDetailActvt.class, detail).findViewById(R.id.tv_memo)).getText().toString());
    }

    @Test
    public void theLocalLoadOpensWithoutTheHeadersRowAndTheCellsHaveTheirSize() throws Exception {
        days(open(author));
        Screens.closeAll();
        FeedDao feeds = new FeedDao(RuntimeEnvironment.getApplication());
        // Deletes the FeedDao record whose id field equals the author's id, so the next opening
        // has to load without it.
        feeds.delete(feeds.queryFirstByField("id", author.get("id").getAsString()));
        NotebookActivity screen = open(author);
        GridView today = (GridView) days(screen).getChildAt(0).findViewById(R.id.itemgrid);
        assertEquals("关注", text(screen.findViewById(R.id.actionGrid), R.id.fol));
        assertEquals(2, today.getChildCount());
        // Each cell is as tall as a quarter of the grid's width; a 480-pixel grid gives cells 120
        // high.
        assertEquals(today.getWidth() / 4, today.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void onlyBackClosesTheNotebook() {
        NotebookActivity screen = open(author);
        // Volume up leaves the notebook open; only back finishes it.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLobbyRowReusedForAWorkWithoutImageOpensNothingFromTheImage() {
        NotebookActivity screen = open(reader);
        LobbyAdapter lobby = new LobbyAdapter(screen);
        lobby.setItems(new ArrayList<Object>(Arrays.asList(feed("11", "a.png"), feed("12", ""))));
        FrameLayout parent = new FrameLayout(screen);
        // Position 0's row, made for a feed with an image, is reused for position 1, whose image
        // is empty.
        View row = lobby.getView(1, lobby.getView(0, null, parent), parent);
        row.findViewById(R.id.albumimg).performClick();
        // Clicking the reused row's image starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    static Feed feed(String id, String img) {
        // Every field the tests read is set: pos and avatar empty, likes and comments "0", and the
        // same uid for each feed.
        Feed f = new Feed();
        f.setId(id);
        f.setUid("7");
        f.setNickname("n" + id);
        f.setPos("");
        f.setAvatar("");
        f.setImg(img);
        f.setMemo("m" + id);
        f.setLikes("0");
        f.setComments("0");
        return f;
    }
}
