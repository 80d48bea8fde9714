/*
 * Robolectric tests drive ChatActvt against a live HTTP API server and a live XMPP server. Each
 * test makes users through TestEnv, seeds or reads a conversation with form POSTs that carry the
 * sender's apiuid and apitoken cookies, signs the app's user in, and opens the chat screen with
 * the peer as a User extra. Waiting is done by polling. Events counts MainEvent codes on the
 * EventBus: 1901 follows each answered fetchPrevMsgs and 1903 a live message. waitForRows lays the
 * list out and counts its rows. Every screen and peer connection opened is kept in a field, so
 * tearDown can close them and log the app out after each test.
 */
package com.sollatro.im.ace.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.table.ChatMsg;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.ui.actvt.ChatActvt;
import com.sollatro.im.ace.ui.actvt.HomeActvt;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.xmpp.MsgCenter;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import server.ChatRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat through the server stand-in and the running prosody: the app's user is signed in and
 * connected as MainActvt's start connects; the peer is a second XMPP client driven by the test,
 * which, as the peer's app does, posts each message to /PostMsg and then sends it over XMPP.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Every XMPP connection that login opens is added here, so tearDown can disconnect it even
     * when the test fails.
     */
    private final List<XMPPConnection> peers = new ArrayList<XMPPConnection>();
    /**
     * Each controller that open builds is kept here, so tearDown can run its activity through the
     * end of its lifecycle.
     */
    private final List<ActivityController<ChatActvt>> screens = new ArrayList<ActivityController<ChatActvt>>();

    @After
    public void tearDown() {
        for (ActivityController<ChatActvt> c : screens) {
            // Each screen is driven through pause, stop and destroy. Only after that are the peers
            // disconnected and the app's session logged out.
            c.pause().stop().destroy();
        }
        for (XMPPConnection p : peers) {
            p.disconnect();
        }
        DrawApp.get().logout();
    }

    @Test
    public void openingAChatLoadsTheHistoryNewestLast() throws Exception {
        JsonObject me = TestEnv.newUser("小安");
        JsonObject peer = TestEnv.newUser("小贝");
        // Odd i goes from the peer to me and even i from me to the peer. So 第1句, 第3句 … 第17句 are
        // the peer's nine lines and 第2句 … 第16句 are my eight.
        for (int i = 1; i <= 17; i++) {
            post(i % 2 == 0 ? me : peer, i % 2 == 0 ? peer : me, "第" + i + "句");
        }
        TestEnv.signIn(me);
        Activity chat = open(peer);
        assertEquals("小贝", ((TextView) chat.findViewById(R.id.tv_mid)).getText().toString());
        // page 1 is the latest 15, oldest first; one's own on the right
        List<String> rows = rows(chat);
        // The first page holds the newest 15 of the 17, which are 第3句 to 第17句, shown oldest first.
        // Row 0 is 第3句, odd, so it is the peer's and marked "<". Row 13 is 第16句, even, so it is
        // mine and marked ">".
        assertEquals(15, rows.size());
        assertEquals("<第3句", rows.get(0));
        assertEquals(">第16句", rows.get(13));
        assertEquals("<第17句", rows.get(14));

        // an older page joins the list in front
        MsgCenter.fetchPrevMsgs(2, id(peer));
        waitForRows(chat, 17);
        assertEquals("<第1句", rows(chat).get(0));

        // tapping the peer's avatar opens the peer's home
        RecyclerView list = list(chat);
        // Child 16 is the last row, 第17句, which is the peer's. So its avatar belongs to the peer.
        list.getChildAt(16).findViewById(R.id.riv_avatar).performClick();
        Intent home = shadowOf(chat).getNextStartedActivity();
        assertEquals(HomeActvt.class.getName(), home.getComponent().getClassName());
        // The default 0 is returned only when the "uid" extra is missing. The created peer's id is
        // compared against it.
        assertEquals(id(peer), home.getLongExtra("uid", 0));
    }

    @Test
    public void theBackArrowClosesTheChat() {
        TestEnv.signIn(TestEnv.newUser("小安"));
        Activity chat = open(TestEnv.newUser("小贝"));
        View back = chat.findViewById(R.id.iv_left);
        // the peer's home icon stays at the right edge, clear of the arrow
        assertTrue(chat.findViewById(R.id.iv_right).getLeft() > back.getRight());
        back.performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void twoUsersChatBothWaysLive() throws Exception {
        JsonObject me = TestEnv.newUser("小安");
        JsonObject peer = TestEnv.newUser("小贝");
        TestEnv.signIn(me);
        // The app must be authenticated with its chat listener on before the peer sends. Otherwise
        // a live message would have nothing to receive it.
        connectApp();
        // Smack calls the packet listener on its own thread while waitFor polls this list, hence a
        // concurrent list.
        final List<String> peerGot = new CopyOnWriteArrayList<String>();
        XMPPConnection peerConn = login(peer, peerGot);
        // This line is sent only through /PostMsg, not over XMPP, so the app sees it as history
        // when the chat opens.
        post(peer, me, "你好");
        Activity chat = open(peer);
        waitForRows(chat, 1);

        ((EditText) chat.findViewById(R.id.et_input_inpage)).setText("周末一起画画吗");
        chat.findViewById(R.id.tv_send_inpage).performClick();
        // shown at once after the history, kept by the server, and live at the peer
        waitForRows(chat, 2);
        // The toast, the two rows and the cleared input together show that the send finished and
        // was accepted.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[<你好, >周末一起画画吗]", rows(chat).toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input_inpage)).getText().toString());
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return peerGot.contains("周末一起画画吗");
            }
        });
        // history is read as the peer and is newest first, so element 0 is the message just sent.
        JsonObject row = history(peer, me).get(0).getAsJsonObject();
        assertEquals("周末一起画画吗", row.get("msg").getAsString());
        // The key is the larger id, a dash, then the smaller id. For ids 7 and 12 that is "12-7",
        // the same whichever side sends.
        assertEquals(Math.max(id(me), id(peer)) + "-" + Math.min(id(me), id(peer)), row.get("key").getAsString());

        // the peer answers while the chat is open
        send(peerConn, peer, me, "好呀");
        waitForRows(chat, 3);
        assertEquals("[<你好, >周末一起画画吗, <好呀]", rows(chat).toString());
    }

    @Test
    public void aMessageReceivedWhileTheChatIsClosedIsShownWhenOpened() throws Exception {
        JsonObject me = TestEnv.newUser("小安");
        final JsonObject peer = TestEnv.newUser("小贝");
        JsonObject other = TestEnv.newUser("小辰");
        TestEnv.signIn(me);
        connectApp();
        // The peer is logged in without a listener, since only the app's side is checked. The wait
        // confirms the message was stored while no chat screen was open.
        send(login(peer, null), peer, me, "在吗");
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MsgCenter.getMessagesWith(id(peer)).size() == 1;
            }
        });
        Activity chat = open(peer);
        assertEquals("[<在吗]", rows(chat).toString());

        // a message of another conversation is stored but stays out of this chat
        Events live = new Events(1903);
        send(login(other, null), other, me, "我是小辰");
        live.await(1);
        assertEquals(1, MsgCenter.getMessagesWith(id(other)).size());
        assertEquals("[<在吗]", rows(chat).toString());
    }

    @Test
    public void aLiveMessageSortsAfterTheHistoryOfTheSameSecond() throws Exception {
        JsonObject me = TestEnv.newUser("小安");
        final JsonObject peer = TestEnv.newUser("小贝");
        TestEnv.signIn(me);
        connectApp();
        XMPPConnection peerConn = login(peer, null);
        // the server's ids run over all conversations: this one's first is not 1
        post(peer, TestEnv.newUser("小辰"), "别处的话");
        Events answers = new Events(1901);
        // A first page fetch, awaited by its 1901 answer, runs while the conversation is still
        // empty.
        MsgCenter.fetchPrevMsgs(1, id(peer));
        answers.await(1);
        // The loop waits until the wall clock is within the first 50 ms of a second. That makes it
        // likely that the post below and the live message fall in the same second.
        while (System.currentTimeMillis() % 1000 > 50) {
            Thread.sleep(5);
        }
        post(peer, me, "一");
        answers = new Events(1901);
        MsgCenter.fetchPrevMsgs(1, id(peer));
        answers.await(1);
        Events live = new Events(1903);
        // "二" goes over XMPP only, without /PostMsg, so the app has it only as a live message.
        peerConn.getChatManager().createChat("user" + id(me) + "@" + ChatRoutes.XMPP_HOST, null).sendMessage("二");
        live.await(1);

        List<String> msgs = new ArrayList<String>();
        for (Object m : MsgCenter.getMessagesWith(id(peer))) {
            // Each entry is the text, an "@", then the creation time. "一@" and "二@" are two
            // characters each.
            msgs.add(((ChatMsg) m).getMsg() + "@" + ((ChatMsg) m).getCreated());
        }
        assertEquals(2, msgs.size());
        // History "一" must come before live "二".
        assertTrue(msgs.toString(), msgs.get(0).startsWith("一@") && msgs.get(1).startsWith("二@"));
        // Cutting the two-character prefix leaves the times. They must be equal, which shows the
        // order held within the same second.
        assertEquals(msgs.get(0).substring(2), msgs.get(1).substring(2));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        JsonObject me = TestEnv.newUser("小安");
        JsonObject peer = TestEnv.newUser("小贝");
        TestEnv.signIn(me);
        Activity chat = open(peer);
        ((EditText) chat.findViewById(R.id.et_input_inpage)).setText("   ");
        chat.findViewById(R.id.tv_send_inpage).performClick();
        // Running the main looper's queued tasks lets the toast be shown before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.findViewById(R.id.tv_send_inpage).isEnabled());
        // Nothing was stored for the conversation on the server.
        assertEquals(0, history(peer, me).size());
    }

    @Test
    public void aRefusedSendShowsTheServersMessage() {
        TestEnv.signIn(TestEnv.newUser("小安"));
        // This peer is built by hand with id 1, not made by TestEnv.newUser. The server answers
        // the send with "用户不存在".
        JsonObject nobody = new JsonObject();
        nobody.addProperty("id", 1);
        nobody.addProperty("nickname", "无名");
        final Activity chat = open(nobody);
        ((EditText) chat.findViewById(R.id.et_input_inpage)).setText("你好");
        chat.findViewById(R.id.tv_send_inpage).performClick();
        // Waiting for the send button to be enabled again signals that the answer was handled. The
        // typed text must still be in the input.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.findViewById(R.id.tv_send_inpage).isEnabled();
            }
        });
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("你好", ((EditText) chat.findViewById(R.id.et_input_inpage)).getText().toString());
    }

    @Test
    public void aRefusedFirstPageKeepsTheStoredHistory() throws Exception {
        JsonObject me = TestEnv.newUser("小安");
        final JsonObject peer = TestEnv.newUser("小贝");
        // The message is posted before sign-in, and the first awaited fetch stores it on the
        // device.
        post(peer, me, "在吗");
        User signedIn = TestEnv.signIn(me);
        Events answers = new Events(1901);
        MsgCenter.fetchPrevMsgs(1, id(peer));
        answers.await(1);
        // the session's token has run out: the server refuses the page
        signedIn.setApitoken("expired");
        // Saving the user through SpAssist makes the next request carry the bad token.
        com.sollatro.im.ace.data.sp.SpAssist.saveUser(signedIn);
        answers = new Events(1901);
        MsgCenter.fetchPrevMsgs(1, id(peer));
        answers.await(1);
        // The refused page must not clear what was already stored.
        assertEquals(1, MsgCenter.getMessagesWith(id(peer)).size());
    }

    @Test
    public void twoLocalIdsTakenBeforeEitherIsSavedDiffer() throws Exception {
        TestEnv.signIn(TestEnv.newUser("小安"));
        // nextMsgId is private and static, so it is reached by reflection and invoked with a null
        // receiver. Two calls with no save in between must still give different ids.
        java.lang.reflect.Method next = MsgCenter.class.getDeclaredMethod("nextMsgId");
        next.setAccessible(true);
        assertTrue(!next.invoke(null).equals(next.invoke(null)));
    }

    // ---- the app's side

    /** Counts the bus events of one code, as a screen gets them. */
    public static class Events {
        final int code;
        /**
         * The volatile field lets the polling in await see increments made when the bus delivers
         * events.
         */
        volatile int count;

        Events(int code) {
            this.code = code;
            // The object registers itself on construction. So it must be created before the action
            // whose events it counts.
            EventBus.getDefault().register(this);
        }

        public void onEventMainThread(MainEvent event) {
            if (event.getCode() == code) {
                count++;
            }
        }

        /**
         * await waits until the count equals n exactly, then unregisters, so the object counts one
         * action only.
         */
        void await(final int n) {
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return count == n;
                }
            });
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Opens the chat as DiaryDetailActvt and MainActvt do (the peer as a User in "chat_obj"),
     * until both of its page-1 requests are answered.
     */
    private Activity open(JsonObject peer) {
        // Registering before the activity is built lets both 1901 answers from the screen's
        // startup be counted.
        Events answers = new Events(1901);
        // Gson maps the peer's JSON fields onto User by name.
        User user = new Gson().fromJson(peer, User.class);
        Intent intent = new Intent(DrawApp.get(), ChatActvt.class).putExtra("chat_obj", user);
        // setup runs create, start, resume and visible in turn.
        ActivityController<ChatActvt> controller = Robolectric.buildActivity(ChatActvt.class, intent).setup();
        screens.add(controller);
        answers.await(2);
        return controller.get();
    }

    /** Connects as MainActvt's start does, until the message listener is on. */
    private static void connectApp() {
        MsgCenter.connectXmpp();
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                XMPPConnection c = DrawApp.get().getXmppConnection();
                // The connection is ready only when it is authenticated and at least one chat
                // listener is registered.
                return c.isAuthenticated() && !c.getChatManager().getChatListeners().isEmpty();
            }
        });
    }

    private static RecyclerView list(Activity chat) {
        RecyclerView rv = (RecyclerView) chat.findViewById(R.id.xrv_main);
        // A RecyclerView makes child views only for the area laid out. A height of 20000 px lets
        // every message become a child, so rows can read them all.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv;
    }

    /** The rows on screen in order: "<" before the peer's messages, ">" before one's own. */
    private static List<String> rows(Activity chat) {
        RecyclerView rv = list(chat);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // View type 1 is how the adapter marks one's own messages, which are shown on the
            // right.
            boolean right = rv.getChildViewHolder(row).getItemViewType() == 1;
            out.add((right ? ">" : "<") + ((TextView) row.findViewById(R.id.tv_msg)).getText());
        }
        return out;
    }

    private static void waitForRows(final Activity chat, final int n) {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(chat).size() == n;
            }
        });
    }

    // ---- the peer: a real XMPP client, and the peer app's calls to the server

    private XMPPConnection login(JsonObject user, final List<String> got) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration(ChatRoutes.XMPP_HOST, ChatRoutes.XMPP_PORT);
        // Security is disabled, so the connection to the test XMPP host is plain.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection conn = new XMPPConnection(config);
        conn.connect();
        peers.add(conn);
        // The XMPP account name is "user" followed by the id, and every account shares the same
        // test password.
        conn.login("user" + id(user), ChatRoutes.XMPP_PASSWORD);
        if (got != null) {
            conn.addPacketListener(new PacketListener() {
                @Override
                public void processPacket(Packet packet) {
                    // The cast is sound because the filter below passes only Message packets.
                    got.add(((Message) packet).getBody());
                }
            }, new PacketTypeFilter(Message.class));
        }
        return conn;
    }

    /** What the peer's app does on send: /PostMsg, then the XMPP chat message. */
    private static void send(XMPPConnection conn, JsonObject from, JsonObject to, String text) throws Exception {
        post(from, to, text);
        conn.getChatManager().createChat("user" + id(to) + "@" + ChatRoutes.XMPP_HOST, null).sendMessage(text);
    }

    private static void post(JsonObject from, JsonObject to, String text) throws Exception {
        // Only the text needs URL encoding, since the id is digits.
        JsonObject answer = call(from, "/openapi/postmsg", "uid=" + id(to) + "&msg=" + URLEncoder.encode(text, "UTF-8"));
        assertEquals("SUCCESS", answer.get("status").getAsString());
    }

    /** The server's history of the conversation, as `as` sees it (page 1, newest first). */
    private static JsonArray history(JsonObject as, JsonObject with) throws Exception {
        JsonObject answer = call(as, "/openapi/getprevmsgs", "uid=" + id(with) + "&page=1&pagesize=15");
        assertEquals("SUCCESS", answer.get("status").getAsString());
        // "message" is itself a JSON string, so it is parsed a second time to reach the "msgs"
        // array.
        return new JsonParser().parse(answer.get("message").getAsString()).getAsJsonObject().getAsJsonArray("msgs");
    }

    private static JsonObject call(JsonObject as, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + TestEnv.server().host() + path).openConnection();
        // With doOutput on, HttpURLConnection sends the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The cookie carries the sender's id and API token from its JSON.
        c.setRequestProperty("Cookie", "apiuid=" + id(as) + ";apitoken=" + as.get("apitoken").getAsString());
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        // The "\A" delimiter makes Scanner return the whole body as one token. An empty body would
        // throw NoSuchElementException.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }
}
