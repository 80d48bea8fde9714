/*
 * Tests the message board on a user's home and on one's own board page against the test server:
 * listing, paging, leaving, replying, deleting and who may delete, the activity list on an empty
 * board, and the home title. Two unit checks cover BoardMsg and WordAdapter. Most messages are
 * left directly through BoardCenter by an Answer, which registers on the EventBus before the
 * request, waits for the result event of its code and asserts its success. A home is started
 * through PageUtils and rebuilt from the captured intent; one's own board is BoardFragBase in a
 * plain FragmentActivity. Rows are matched by contained text as Screens.rows renders them.
 */
package com.sollatro.im.ace.board;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.BoardCenter;
import com.sollatro.im.ace.data.table.BoardMsg;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.ui.actvt.HomeActvt;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.frag.BoardFragBase;
import com.sollatro.im.ace.ui.recycler.adapter.WordAdapter;
import com.sollatro.im.ace.ui.recycler.holder.WordHolder;
import com.sollatro.im.ace.util.widget.PageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import server.ApiServer;

import static com.sollatro.im.ace.Screens.sheetItems;
import static com.sollatro.im.ace.Screens.chooseInSheet;
import static com.sollatro.im.ace.Screens.row;
import static com.sollatro.im.ace.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    @Test
    public void openingAUsersHomeShowsTheirBoard() {
        JsonObject a = TestEnv.newUser("小安");
        JsonObject b = TestEnv.newUser("小贝");
        TestEnv.signIn(a);
        // The Answer is registered before the request, so the result event cannot be missed; leave
        // then waits for it.
        answer(1602, true).leave("小贝你好", id(b));

        Activity home = openHome(b);
        // The title is the owner's nickname followed by 的留言板.
        assertEquals("小贝的留言板", ((TextView) home.findViewById(R.id.tv_mid)).getText().toString());
        waitForRow(home, "小安|小贝你好");
    }

    @Test
    public void theBoardLoadsItsNextPageAtTheEnd() {
        JsonObject a = TestEnv.newUser("小安");
        JsonObject b = TestEnv.newUser("小贝");
        TestEnv.signIn(a);
        // Twelve messages. The first page shows 第12条 down to 第3条, ten rows, so 第1条 and 第2条 are
        // only on page 2.
        for (int i = 1; i <= 12; i++) {
            answer(1602, true).leave("第" + i + "条", id(b));
        }
        Activity home = openHome(b);
        waitForRow(home, "第3条");
        assertFalse(rows(home).toString().contains("第2条"));

        // scrolled to its end, the list asks for page 2
        View list = home.findViewById(R.id.xrv_main);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // At 200 pixels tall, a far scroll reaches the list's end and asks for the next page.
        list.layout(0, 0, 480, 200);
        list.scrollBy(0, 100000);
        waitForRow(home, "第1条");
        // Page 2 is added below page 1, so the newest message is still listed.
        assertTrue(rows(home).toString().contains("第12条"));
    }

    @Test
    public void leavingAMessageFromTheRightIconsSheetShowsIt() {
        JsonObject a = TestEnv.newUser("小安");
        JsonObject b = TestEnv.newUser("小贝");
        TestEnv.signIn(a);
        Activity home = openHome(b);

        // The right icon opens a sheet, and choosing 留言 shows the in-page input bar.
        home.findViewById(R.id.iv_right).performClick();
        ShadowLooper.idleMainLooper();
        chooseInSheet("留言");
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_input_inpage).getVisibility());
        ((EditText) home.findViewById(R.id.et_input_inpage)).setText("周末一起画画");
        home.findViewById(R.id.tv_send_inpage).performClick();

        // After sending, the row shows the author's nickname, a toast confirms and the input bar
        // hides.
        waitForRow(home, "小安|周末一起画画");
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.ll_input_inpage).getVisibility());
    }

    @Test
    public void anEmptyMessageIsRefused() {
        TestEnv.signIn(TestEnv.newUser("小安"));
        Activity home = openHome(TestEnv.newUser("小贝"));
        home.findViewById(R.id.iv_right).performClick();
        chooseInSheet("留言");
        ((EditText) home.findViewById(R.id.et_input_inpage)).setText("   ");
        // Blank text is refused on the client: a toast, the send button stays enabled and the bar
        // stays open.
        home.findViewById(R.id.tv_send_inpage).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(home.findViewById(R.id.tv_send_inpage).isEnabled());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_input_inpage).getVisibility());
    }

    @Test
    public void theOwnerRepliesToAMessageOnTheirOwnBoard() {
        JsonObject a = TestEnv.newUser("小安");
        JsonObject b = TestEnv.newUser("小贝");
        TestEnv.signIn(a);
        answer(1602, true).leave("在吗", id(b));

        // As the board's owner, tapping another user's message turns the input into a reply to its
        // author.
        TestEnv.signIn(b);
        Activity main = openOwnBoard();
        waitForRow(main, "小安|在吗");
        row(main, "在吗").performClick();
        EditText input = (EditText) main.findViewById(R.id.et_input_inpage);
        assertEquals("回复小安", input.getHint().toString());
        input.setText("在的");
        main.findViewById(R.id.tv_send_inpage).performClick();

        // A reply's row shows the replier, the text and the quoted message as author：text.
        waitForRow(main, "小贝|在的|小安：在吗");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainsLeaveButtonLeavesAMessageOnOnesOwnBoard() {
        TestEnv.signIn(TestEnv.newUser("小贝"));
        Activity main = openOwnBoard();
        // as MainActvt's "留言" on the board tab posts it
        EventBus.getDefault().post(new MainEvent(BusUtils.join(DrawApp.get().getUid()), 1605));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_input_inpage).getVisibility());
        ((EditText) main.findViewById(R.id.et_input_inpage)).setText("今天的画");
        main.findViewById(R.id.tv_send_inpage).performClick();

        waitForRow(main, "小贝|今天的画");
    }

    @Test
    public void deletingOnesOwnMessageRemovesIt() {
        JsonObject a = TestEnv.newUser("小安");
        JsonObject b = TestEnv.newUser("小贝");
        TestEnv.signIn(a);
        answer(1602, true).leave("留着", id(b));
        answer(1602, true).leave("删掉我", id(b));
        Activity home = openHome(b);
        waitForRow(home, "删掉我");

        // A long press opens the sheet of actions for the row, and the author is offered 删除.
        row(home, "删掉我").performLongClick();
        chooseInSheet("删除");

        // The delete is asynchronous; its success toast marks the end.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(rows(home).toString().contains("删掉我"));
        assertTrue(rows(home).toString().contains("留着"));
        // and on the server: a fresh load no longer has it
        Activity again = openHome(b);
        waitForRow(again, "留着");
        assertFalse(rows(again).toString().contains("删掉我"));
    }

    @Test
    public void onlyTheAuthorOrTheBoardOwnerCanDelete() {
        JsonObject a = TestEnv.newUser("小安");
        JsonObject b = TestEnv.newUser("小贝");
        TestEnv.signIn(a);
        answer(1602, true).leave("路过", id(b));

        // a third user gets only "回复" for it, and the server refuses their delete
        TestEnv.signIn(TestEnv.newUser("小辰"));
        Activity home = openHome(b);
        waitForRow(home, "路过");
        row(home, "路过").performLongClick();
        // A third user is offered only 回复.
        assertEquals("[回复]", sheetItems().toString());
        // BoardCenter gives the message's id for a direct delete request outside the sheet.
        long bmid = ((BoardMsg) BoardCenter.listBoardMessagesByUser(id(b)).get(0)).getId();
        // Expects a failed 1604 result, whose message carries the server's refusal.
        Answer refused = answer(1604, false);
        BoardCenter.deleteBoardMessage(bmid);
        refused.await();
        assertEquals("只能删除自己的留言", refused.event.getMessage());

        // the board's owner may delete it
        TestEnv.signIn(b);
        Activity main = openOwnBoard();
        waitForRow(main, "路过");
        row(main, "路过").performLongClick();
        // On the owner's own board the sheet has both 回复 and 删除.
        assertEquals("[回复, 删除]", sheetItems().toString());
    }

    @Test
    public void aBoardWithoutMessagesShowsTheActivities() {
        JsonObject a = TestEnv.newUser("小安");
        JsonObject b = TestEnv.newUser("小贝");
        TestEnv.signIn(a);
        answer(1602, true).leave("新年好", id(b));

        TestEnv.signIn(TestEnv.newUser("小辰"));
        // The fourth, fresh user has no messages, so the home lists activities instead, such as a
        // message left on another board.
        Activity home = openHome(TestEnv.newUser("小丁"));
        waitForRow(home, "小安 留言到 小贝的留言板");
    }

    @Test
    public void theHomeTitleFollowsTheUserFetchedFromTheServer() {
        TestEnv.signIn(TestEnv.newUser("小安"));
        JsonObject b = TestEnv.newUser("小贝");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // startHomeByUid puts only the uid in the intent. The captured intent then builds the
        // home, so the title must wait for the fetched user.
        PageUtils.startHomeByUid(id(b), from);
        final Activity home = Robolectric.buildActivity(HomeActvt.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // no nickname in the intent: the title waits for the user refresh (6004)
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小贝的留言板".equals(((TextView) home.findViewById(R.id.tv_mid)).getText().toString());
            }
        });
    }

    @Test
    public void aReplyCanBePassedOnAsASerializable() throws Exception {
        // The nested reply's id is a JSON string, and its user carries only an id. Gson must still
        // build a BoardMsg graph that Java serialization accepts; otherwise writeObject throws
        // NotSerializableException.
        BoardMsg msg = new Gson().fromJson("{\"id\":1,\"content\":\"谢谢\","
                + "\"replybm\":{\"id\":\"2\",\"content\":\"新年好\",\"user\":{\"id\":3}}}", BoardMsg.class);
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(msg);
    }

    @Test
    public void aReboundRowOfAMessageWithoutItsAuthorShowsNoEarlierAuthor() {
        TestEnv.signIn(TestEnv.newUser("小安"));
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BoardMsg withAuthor = new BoardMsg();
        withAuthor.setUser(new Gson().fromJson(TestEnv.newUser("小贝"), UserBase.class));
        // Row 0 has an author and row 1 has none. Both are bound to one holder, as a recycled view
        // would be.
        WordAdapter adapter = new WordAdapter(new ArrayList<BoardMsg>(Arrays.asList(withAuthor, new BoardMsg())), screen);
        WordHolder holder = (WordHolder) adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // After the rebind the name is empty and tapping the avatar starts nothing, so nothing of
        // the first author remains.
        assertEquals("", holder.tvName.getText().toString());
        holder.rivAvatar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    // ---------------------------------------------------------------------------------------

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    /** Opens a user's home as PageUtils.startHome opens it from a list. */
    private static Activity openHome(JsonObject user) {
        ApiServer s = TestEnv.server();
        UserBase shown;
        // Reads the user's public form from the server store under its lock, turned into the
        // UserBase a list would pass.
        synchronized (s.store) {
            shown = new Gson().fromJson(s.store.publicUser(id(user)), UserBase.class);
        }
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // startHome must report that it started the home. The started intent then builds
        // HomeActvt.
        assertTrue(PageUtils.startHome(shown, from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActvt.class, intent).setup().get();
    }

    /** The signed-in user's own board, hosted as MainActvt hosts its sixth page. */
    private static Activity openOwnBoard() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BoardFragBase.newInstance(DrawApp.get().getCurrentUser())).commit();
        // Runs the add immediately so the board's views exist when the activity is returned.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    private static void waitForRow(final Activity screen, final String text) {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until some row contains the text. This is a substring match, so a quoting
                // row also matches.
                for (String row : rows(screen)) {
                    if (row.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static Answer answer(int code, boolean success) {
        Answer answer = new Answer(code, success);
        // Registration happens before the caller triggers the request, so its result event is not
        // missed.
        EventBus.getDefault().register(answer);
        return answer;
    }

    /** Waits on the bus for a BoardCenter result as the screens receive it. */
    public static class Answer implements Callable<Boolean> {
        private final int code;
        private final boolean success;
        /**
         * The last event seen with the awaited code.
         */
        MainEvent event;

        Answer(int code, boolean success) {
            this.code = code;
            this.success = success;
        }

        public void onEventMainThread(MainEvent e) {
            // Events of other codes are ignored; a later event with the same code replaces an
            // earlier one.
            if (e.getCode() == code) {
                event = e;
            }
        }

        @Override
        public Boolean call() {
            return event != null;
        }

        /** As the signed-in user, through BoardCenter. */
        void leave(String text, long uid) {
            BoardCenter.leaveMessage(text, uid);
            await();
        }

        void await() {
            // Waits for the event, unregisters, then asserts the expected success, with the
            // server's message as the failure text. An Answer therefore serves one wait only.
            TestEnv.waitFor(this);
            EventBus.getDefault().unregister(this);
            assertEquals(event.getMessage(), success, event.isSuccess());
        }
    }
}
