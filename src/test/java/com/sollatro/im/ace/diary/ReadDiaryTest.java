/*
 * Covers the diary detail screen from three sides: the owner reading, editing and deleting;
 * another user liking, with the author following back from the likers list; and a passer-by
 * sharing, messaging the author and reporting. Diaries are written straight through the helpers,
 * and results are checked both on screen and in the server's store. Every read of the store
 * happens while holding lock(), so it does not overlap requests still being handled. openDetail
 * opens the screen with the diary under the "diary" extra, without going through the flip pages.
 */
package com.sollatro.im.ace.diary;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.ui.actvt.AlbumLikeListActvt;
import com.sollatro.im.ace.ui.actvt.ChatActvt;
import com.sollatro.im.ace.ui.actvt.DiaryActvt;
import com.sollatro.im.ace.ui.actvt.DiaryAddActvt;
import com.sollatro.im.ace.ui.actvt.DiaryDetailActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.sollatro.im.ace.Screens.waitForToast;
import static com.sollatro.im.ace.Screens.open;
import static com.sollatro.im.ace.diary.Diaries.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 日记详情 (DiaryDetailActvt): reading, liking, the likers, sharing, reporting, the owner's edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class ReadDiaryTest {
    JsonObject me;

    @Before
    public void signIn() {
        me = TestEnv.newUser("读日记" + System.nanoTime() % 100000);
        TestEnv.signIn(me);
        listen();
    }

    @After
    public void close() {
        closeScreens();
    }

    /** A diary's page, with the intent the diary pages send. */
    static DiaryDetailActvt openDetail(Diary diary) {
        return open(DiaryDetailActvt.class, new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActvt.class).putExtra("diary", diary));
    }

    @Test
    public void readingMyDiaryAndDeletingIt() {
        write("我的第一篇", 1);
        Diary second = write("我的第二篇", 0);
        FragmentActivity host = openMyDiary();
        seen.waitFor(5007);
        // Both diaries fit in the first batch, and page 1 holds the newer one, 我的第二篇.
        flip(host).flipTo(1);
        click(host, R.id.et_content);
        DiaryDetailActvt detail = next(host, DiaryDetailActvt.class);
        assertEquals("我的第二篇", text(detail, R.id.tv_memo));
        assertEquals("0个赞", text(detail, R.id.tv_up_num));

        click(detail, R.id.iv_more);
        // Deleting finishes the detail screen and removes the diary from the store.
        click(dialog(), "删除");
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        synchronized (lock()) {
            assertNull(stored().album(second.getId()));
        }
        // The diary page reloads to the cover plus the one remaining diary.
        waitForPages(host, 2);
    }

    @Test
    public void editingMyDiaryChangesItsWords() {
        DiaryDetailActvt detail = openDetail(write("原来的话", 0));
        click(detail, R.id.iv_more);
        click(dialog(), "编辑");
        DiaryAddActvt edit = next(detail, DiaryAddActvt.class);
        assertEquals("原来的话", text(edit, R.id.et_memo));
        click(edit, R.id.iv_cover);
        // On an edit the cover click only shows a toast, and the picture stays as written.
        assertEquals("编辑不允许修改图片", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_memo, "改过的话");
        click(edit, R.id.tv_right);
        waitForToast("编辑日记成功");
        // the page reloads the diary from the server
        seen.waitFor(5012);
        assertEquals("改过的话", text(detail, R.id.tv_memo));
    }

    @Test
    public void anotherUserLikesMyDiaryAndTheLikersShowThem() {
        User author = new Gson().fromJson(me, User.class);
        Diary diary = write("给你点赞", 0);
        JsonObject reader = TestEnv.newUser("读者" + System.nanoTime() % 100000);
        String name = reader.get("nickname").getAsString();
        TestEnv.signIn(reader);

        DiaryActvt theirs = open(DiaryActvt.class, new Intent(RuntimeEnvironment.getApplication(), DiaryActvt.class).putExtra("user", author));
        // Two pages: the cover and the author's single diary.
        waitForPages(theirs, 2);
        flip(theirs).flipTo(1);
        click(theirs, R.id.iv_cover);
        DiaryDetailActvt detail = next(theirs, DiaryDetailActvt.class);
        click(detail, R.id.iv_up);
        // The toast is checked right after the click, before event 5015 is awaited, and the up
        // button ends disabled.
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(seen.waitFor(5015).isSuccess());
        assertFalse(detail.findViewById(R.id.iv_up).isEnabled());

        click(detail, R.id.tv_up_num);
        AlbumLikeListActvt likers = next(detail, AlbumLikeListActvt.class);
        // The reader is looking at their own row, where the follow button is hidden.
        assertEquals(View.GONE, waitForRow(likers, name).findViewById(R.id.tv_follow).getVisibility());

        // the author sees the reader among the likers and follows them
        TestEnv.signIn(me);
        // The author opens the list directly, with the diary passed as the "album" extra.
        likers = open(AlbumLikeListActvt.class, new Intent(RuntimeEnvironment.getApplication(), AlbumLikeListActvt.class).putExtra("album", diary));
        click(waitForRow(likers, name), R.id.tv_follow);
        assertTrue(seen.waitFor(6017).isSuccess());
        synchronized (lock()) {
            // follows(me, reader) means the author now follows the reader.
            assertTrue(stored().follows(id(me), id(reader)));
        }
    }

    @Test
    public void anotherUsersDiaryCanBeSharedReportedAndItsAuthorMessaged() {
        Diary diary = write("分享我吧", 0);
        TestEnv.signIn(TestEnv.newUser("路人" + System.nanoTime() % 100000));
        DiaryDetailActvt detail = openDetail(diary);

        click(detail, R.id.iv_share);
        // Sharing shows a fragment tagged tag_share_detail instead of starting an activity.
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("tag_share_detail"));

        click(detail, R.id.iv_more);
        click(dialog(), "私信");
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActvt.class.getName(), chat.getComponent().getClassName());
        // The chat opens on the diary's author, not on the signed-in passer-by.
        assertEquals(id(me), ((User) chat.getSerializableExtra("chat_obj")).getId());

        click(detail, R.id.iv_more);
        click(dialog(), "举报");
        seen.waitFor(5016);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        synchronized (lock()) {
            // The newest report is the last in the list, and it names this diary's id.
            assertEquals(diary.getId(), stored().reports.get(stored().reports.size() - 1).get("albumid").getAsLong());
        }
    }
}
