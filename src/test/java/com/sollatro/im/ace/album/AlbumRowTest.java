/*
 * Tests one album's row in the feed as seen by a reader who is not its author: liking, following
 * the author, opening the author's home, the likers and the comments, sharing, and reporting. Each
 * test starts from a fresh author with one album whose memo carries a per-run mark. It then checks
 * the row's views, the intents it starts, the host's bus events, and the server's stored likes,
 * follows and reports, which are read under the store's lock.
 */
package com.sollatro.im.ace.album;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.AlbumCenter;
import com.sollatro.im.ace.data.table.Album;
import com.sollatro.im.ace.data.table.AlbumBase;
import com.sollatro.im.ace.ui.actvt.AlbumCmtListActvt;
import com.sollatro.im.ace.ui.actvt.AlbumLikeListActvt;
import com.sollatro.im.ace.ui.actvt.HomeActvt;
import com.sollatro.im.ace.umeng.ShareContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static com.sollatro.im.ace.album.Feeds.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An album's row in 发现: like, follow its author, open the author, likers and comments, share, report. */
@RunWith(RobolectricTestRunner.class)
public class AlbumRowTest {
    JsonObject author;
    JsonObject reader;
    String words;
    /**
     * Id of the album written before each test, read back from the local diary table.
     */
    long albumId;

    @Before
    public void authorWritesAndReaderSignsIn() {
        // Up to six clock digits keep this run's names and memo distinct on a shared server.
        String mark = String.valueOf(System.nanoTime() % 1000000);
        author = TestEnv.newUser("作者" + mark);
        reader = TestEnv.newUser("读者" + mark);
        words = "一幅画 " + mark;
        albumId = write(author, words);
        TestEnv.signIn(reader);
    }

    @After
    public void close() {
        closeScreens();
    }

    @Test
    public void aRowLikesItsAlbumAndOpensTheAuthorTheLikersAndTheComments() {
        Host host = openFeed();
        View row = row(host, words);
        click(row, R.id.iv_up);
        // The toast appears and the like button is disabled right after the click, before the
        // server's answer is awaited.
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertFalse(row.findViewById(R.id.iv_up).isEnabled());
        // The like is stored asynchronously, so the test polls the server's likers for this album
        // until the reader's id appears.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (lock()) {
                    return stored().likers.get(albumId).contains(id(reader));
                }
            }
        });
        // Takes the first event of code 5015 the host recorded, which must be a success.
        assertTrue(host.waitFor(5015, 0).isSuccess());

        click(row, R.id.riv_avatar);
        // Each click starts an activity, and getNextStartedActivity returns the started intents in
        // order.
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeActvt.class.getName(), home.getComponent().getClassName());
        // The home gets the author's id as the uid extra. 0 is only the default when it is
        // missing.
        assertEquals(id(author), home.getLongExtra("uid", 0));

        click(row, R.id.tv_up_num);
        Intent likers = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumLikeListActvt.class.getName(), likers.getComponent().getClassName());
        // The likers and comments screens receive the whole album as a serializable extra; only
        // its id is checked.
        assertEquals(albumId, ((AlbumBase) likers.getSerializableExtra("album")).getId());

        click(row, R.id.tv_commnet_num);
        Intent comments = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumCmtListActvt.class.getName(), comments.getComponent().getClassName());
        assertEquals(albumId, ((AlbumBase) comments.getSerializableExtra("album")).getId());
    }

    @Test
    public void followingTheAuthorFromARowFillsTheFollowedCategory() {
        Host host = openFeed();
        // Counting first makes the wait skip the answers that openFeed already received.
        int answers = host.count(5006);
        clickTab(host, "关注");
        host.waitFor(5006, answers);
        // the reader follows nobody yet: the category is empty
        assertTrue(memos(host).isEmpty());

        answers = host.count(5006);
        clickTab(host, "更新");
        host.waitFor(5006, answers);
        View row = row(host, words);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_follow).getVisibility());
        // The follow button hides at once. The 6015 answer and the toast follow, and the server's
        // store records the follow.
        click(row, R.id.tv_follow);
        assertEquals(View.GONE, row.findViewById(R.id.tv_follow).getVisibility());
        assertTrue(host.waitFor(6015, 0).isSuccess());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        synchronized (lock()) {
            assertTrue(stored().follows(id(reader), id(author)));
        }

        answers = host.count(5006);
        clickTab(host, "关注");
        host.waitFor(5006, answers);
        List<String> memos = memos(host);
        // Back on 关注, the author's album is first, and its row no longer offers to follow.
        assertEquals(words, memos.get(0));
        assertEquals(View.GONE, row(host, words).findViewById(R.id.tv_follow).getVisibility());
    }

    @Test
    public void aRowSharesThroughTheHostAndReportsItsAlbum() {
        Host host = openFeed();
        View row = row(host, words);
        click(row, R.id.iv_share);
        // The host opens ShareFrag on the 3001 event. Its content argument carries the album's
        // memo as the share title.
        DialogFragment share = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("tag_share");
        assertEquals(words, ((ShareContent) share.getArguments().getSerializable("content")).shareTitle);

        click(row, R.id.iv_more);
        // The more button posts a 3002 event whose data is the row's Album, which the report is
        // then made from.
        MainEvent more = host.waitFor(3002, 0);
        Album album = (Album) more.getData();
        assertEquals(albumId, album.getId());
        // MainActvt's sheet: 举报
        AlbumCenter.reportAlbum(album);
        assertTrue(host.waitFor(5010, 0).isSuccess());
        synchronized (lock()) {
            // The newest report is last in the server's list, naming the album and the reporting
            // user.
            JsonObject report = stored().reports.get(stored().reports.size() - 1);
            assertEquals(albumId, report.get("albumid").getAsLong());
            assertEquals(id(reader), report.get("uid").getAsLong());
        }
    }
}
