package com.sollatro.im.ace.diary;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.ui.actvt.AlbumCmtListActvt;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.sollatro.im.ace.diary.Diaries.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 日记详情 (DiaryDetailActvt): reading, liking, the likers, comments, the owner's edit and delete. */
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

    /** A diary's page as my diary and another user's diary open it. */
    static DiaryDetailActvt openDetail(Diary diary) {
        return open(DiaryDetailActvt.class, new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActvt.class).putExtra("diary", diary));
    }

    static boolean onServer(long albumId) {
        synchronized (server().store) {
            return stored().album(albumId) != null;
        }
    }

    @Test
    public void readingMyDiaryAndDeletingIt() {
        write("我的第一篇", 1);
        final Diary second = write("我的第二篇", 0);
        FragmentActivity host = openMyDiary();
        seen.waitFor(5007);
        ((se.emilsjolander.flipview.FlipView) host.findViewById(R.id.flip_view)).flipTo(1);
        host.findViewById(R.id.et_content).performClick();
        DiaryDetailActvt detail = next(host, DiaryDetailActvt.class);
        assertEquals("我的第二篇", text(detail, R.id.tv_memo));
        assertEquals("0个赞", text(detail, R.id.tv_up_num));
        assertEquals("0条留言", text(detail, R.id.tv_commnet_num));

        detail.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        chooseInSheet("删除");
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        assertFalse(onServer(second.getId()));
        waitForPages(host, R.id.flip_view, 2);
    }

    @Test
    public void editingMyDiaryChangesItsWords() {
        DiaryDetailActvt detail = openDetail(write("原来的话", 0));
        detail.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        chooseInSheet("编辑");
        DiaryAddActvt edit = next(detail, DiaryAddActvt.class);
        assertEquals("原来的话", text(edit, R.id.et_memo));
        edit.findViewById(R.id.iv_cover).performClick();
        assertEquals("编辑不允许修改图片", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_memo, "改过的话");
        edit.findViewById(R.id.tv_right).performClick();
        waitForToast("编辑日记成功");
        // the page reloads the diary from the server
        seen.waitFor(5012);
        assertEquals("改过的话", text(detail, R.id.tv_memo));
    }

    @Test
    public void anotherUserLikesMyDiaryAndTheLikersShowThem() {
        User author = user(me);
        Diary diary = write("给你点赞", 0);
        JsonObject reader = TestEnv.newUser("读者" + System.nanoTime() % 100000);
        TestEnv.signIn(reader);

        // another user's diary, opened on its page
        DiaryActvt theirs = open(DiaryActvt.class, new Intent(RuntimeEnvironment.getApplication(), DiaryActvt.class).putExtra("user", author));
        waitForPages(theirs, R.id.fv_main, 2);
        ((se.emilsjolander.flipview.FlipView) theirs.findViewById(R.id.fv_main)).flipTo(1);
        theirs.findViewById(R.id.iv_cover).performClick();
        DiaryDetailActvt detail = next(theirs, DiaryDetailActvt.class);
        detail.findViewById(R.id.iv_up).performClick();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(seen.waitFor(5015).isSuccess());
        assertFalse(detail.findViewById(R.id.iv_up).isEnabled());

        detail.findViewById(R.id.tv_up_num).performClick();
        AlbumLikeListActvt likers = next(detail, AlbumLikeListActvt.class);
        View row = waitForRow(likers, reader.get("nickname").getAsString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_follow).getVisibility());

        // the author sees the reader among the likers and follows them
        TestEnv.signIn(me);
        likers = open(AlbumLikeListActvt.class, new Intent(RuntimeEnvironment.getApplication(), AlbumLikeListActvt.class).putExtra("album", diary));
        row = waitForRow(likers, reader.get("nickname").getAsString());
        row.findViewById(R.id.tv_follow).performClick();
        assertTrue(seen.waitFor(6017).isSuccess());
        synchronized (server().store) {
            assertTrue(stored().follows(id(me), id(reader)));
        }
    }

    @Test
    public void anotherUsersDiaryCanBeSharedReportedAndItsAuthorMessaged() {
        Diary diary = write("分享我吧", 0);
        TestEnv.signIn(TestEnv.newUser("路人" + System.nanoTime() % 100000));
        DiaryDetailActvt detail = openDetail(diary);

        detail.findViewById(R.id.iv_share).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("tag_share_detail"));

        detail.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        chooseInSheet("私信");
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActvt.class.getName(), chat.getComponent().getClassName());
        assertEquals(id(me), ((User) chat.getSerializableExtra("chat_obj")).getId());

        detail.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        chooseInSheet("举报");
        seen.waitFor(5016);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        synchronized (server().store) {
            assertEquals(diary.getId(), stored().reports.get(stored().reports.size() - 1).get("albumid").getAsLong());
        }
    }

    @Test
    public void aDiarysCommentsOpenFromItsPage() {
        final Diary diary = write("有人留言", 0);
        JsonObject friend = TestEnv.newUser("朋友" + System.nanoTime() % 100000);
        synchronized (server().store) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server().store.nextId());
            comment.addProperty("answerid", diary.getId());
            comment.addProperty("description", "画得真好");
            comment.addProperty("creator", id(friend));
            stored().comments.put(diary.getId(), new java.util.ArrayList<JsonObject>(java.util.Collections.singletonList(comment)));
        }
        DiaryDetailActvt detail = openDetail(diary);
        detail.findViewById(R.id.iv_comment).performClick();
        AlbumCmtListActvt comments = next(detail, AlbumCmtListActvt.class);
        View row = waitForRow(comments, "画得真好");
        assertNotNull(find(row, friend.get("nickname").getAsString()));
    }
}
