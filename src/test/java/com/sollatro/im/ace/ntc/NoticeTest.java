/*
 * Tests the notice screen and its detail screen. Other users like, follow and leave messages on
 * the server through Ntcs.act, and the signed-in user then opens NtfActvt and waits for the rows
 * these produce. A clicked row starts a screen that Ntcs.next builds from the started intent.
 * Further tests cover an empty reply and a sent one, a detail screen with no notice, actions that
 * must make no notice, a load the server refuses, and opening the notices from NtcCenter. users()
 * and closeScreens() bracket each test as in the fan tests.
 */
package com.sollatro.im.ace.ntc;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.center.NtcCenter;
import com.sollatro.im.ace.ui.actvt.NtfActvt;
import com.sollatro.im.ace.ui.actvt.NtfDetailActvt;
import com.sollatro.im.ace.ui.actvt.NtfLikeActvt;
import com.sollatro.im.ace.ui.actvt.NtfNormalActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.sollatro.im.ace.Screens.open;
import static com.sollatro.im.ace.Screens.row;
import static com.sollatro.im.ace.Screens.rows;
import static com.sollatro.im.ace.ntc.Ntcs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 消息 (NtfActvt, the drawer's item 3): notices made from what other users do, and replying to one. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    JsonObject me;
    JsonObject other;

    @Before
    public void users() {
        me = TestEnv.newUser("小安");
        other = TestEnv.newUser("小贝");
        listen();
    }

    @After
    public void closeScreens() {
        close();
    }

    @Test
    public void likesFollowsAndMessagesShowAsNoticesEachOpeningItsList() {
        // A diary of me's own gives the like below an album to target.
        long diary = diary(me, "晚霞");
        act(other, "/FollowUser", "uid=" + id(me));
        act(other, "/LikeAlbum", "albumid=" + diary);
        act(other, "/LeaveMessage", "uid=" + id(me) + "&content=画得真好");
        TestEnv.signIn(me);

        NtfActvt notices = open(NtfActvt.class);
        // The message row comes first, then the like group and the follow group each with a count
        // of 1; waitForRows needs both the order and the number of rows to match.
        waitForRows(notices, "小贝|画得真好|", "赞|小贝赞了你的日记|1", "通知|小贝关注了你|1");

        row(notices, "赞").performClick();
        // next() idles the looper, checks the started class and builds that screen from its
        // intent.
        NtfLikeActvt likes = next(notices, NtfLikeActvt.class);
        waitForRows(likes, "小贝|赞了你的日记");

        row(notices, "通知").performClick();
        NtfNormalActvt normals = next(notices, NtfNormalActvt.class);
        waitForRows(normals, "小贝|关注了你");
    }

    @Test
    public void aMessageOpensItsDetailWhereAnEmptyReplyIsRefusedAndAReplyIsSent() {
        act(other, "/LeaveMessage", "uid=" + id(me) + "&content=在吗");
        TestEnv.signIn(me);
        NtfActvt notices = open(NtfActvt.class);
        waitForRows(notices, "小贝|在吗");
        row(notices, "在吗").performClick();
        final NtfDetailActvt detail = next(notices, NtfDetailActvt.class);
        assertEquals("小贝", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("在吗", ((TextView) detail.findViewById(R.id.tv_sign)).getText().toString());
        // The reply box's hint names the message's author.
        EditText input = (EditText) detail.findViewById(R.id.et_input_inpage);
        assertEquals("回复小贝", input.getHint().toString());

        // Whitespace-only text counts as empty: sending is refused with a toast, the button stays
        // enabled and the screen stays open.
        input.setText("  ");
        detail.findViewById(R.id.tv_send_inpage).performClick();
        // Idling runs the click's posted work so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.findViewById(R.id.tv_send_inpage).isEnabled());
        assertFalse(detail.isFinishing());

        input.setText("在的");
        detail.findViewById(R.id.tv_send_inpage).performClick();
        // A sent reply closes the detail screen, so the test waits for it to finish before reading
        // the success toast.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals("回复留言成功", ShadowToast.getTextOfLatestToast());
        // the reply is a notice to the message's author
        assertTrue(act(other, "/GetNotices", ""), act(other, "/GetNotices", "").contains("\"content\":\"在的\""));
    }

    @Test
    public void aDetailWithoutItsNoticeCloses() {
        TestEnv.signIn(me);
        // Opened without a notice in its intent, the detail screen shows the failure toast and
        // finishes as it opens.
        NtfDetailActvt detail = open(NtfDetailActvt.class);
        assertEquals("获取通知信息失败", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void onesOwnDoingsAndARepeatedFollowMakeNoNotice() {
        // Liking one's own diary and leaving oneself a message must make no notice.
        act(me, "/LikeAlbum", "albumid=" + diary(me, "自己的"));
        act(me, "/LeaveMessage", "uid=" + id(me) + "&content=自言自语");
        act(other, "/FollowUser", "uid=" + id(me));
        // A second follow by the same user must not add a notice or raise the count above 1.
        act(other, "/FollowUser", "uid=" + id(me));
        TestEnv.signIn(me);

        NtfActvt notices = open(NtfActvt.class);
        // Waiting for event code 1703 first makes sure the list has loaded, so seeing a single row
        // reflects the server's answer and not a list still filling.
        waitForEvent(1703);
        waitForRows(notices, "通知|小贝关注了你|1");
    }

    @Test
    public void aFailedLoadShowsTheServersMessage() {
        // deepCopy leaves me unchanged; only the copy carries a token that does not match the
        // user's.
        JsonObject signedOutElsewhere = me.deepCopy();
        signedOutElsewhere.addProperty("apitoken", "an-old-token");
        TestEnv.signIn(signedOutElsewhere);
        open(NtfActvt.class);
        // The same event code is awaited so the load has answered before its toast is read.
        waitForEvent(1703);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMainTitlesLongPressOpensTheNotices() {
        TestEnv.signIn(me);
        // Called with no activity at hand, so the intent is started from the application; Android
        // requires FLAG_ACTIVITY_NEW_TASK for a start from a non-activity context.
        NtcCenter.showNotices();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NtfActvt.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
