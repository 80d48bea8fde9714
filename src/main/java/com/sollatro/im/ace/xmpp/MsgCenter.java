/*
 * Keeps one-to-one chat messages in the local ChatMsgDao store and moves them over two channels:
 * Volley HTTP requests for history and sending, and a Smack XMPP connection for live delivery.
 * Every message saved here carries a conversation key built from the peer id and the signed-in
 * uid, and queries and deletes for a conversation go through that key. connectXmpp logs in and
 * then calls registerMsgListener, which does nothing while DrawApp has no connection. Results
 * reach the UI as DataCenter events 1901, 1902 and 1903, and messages created locally take
 * negative ids from nextMsgId.
 */
package com.sollatro.im.ace.xmpp;

import android.text.TextUtils;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.constant.Comparators;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.center.DataCenter;
import com.sollatro.im.ace.data.dao.ChatMsgDao;
import com.sollatro.im.ace.data.table.ChatMsg;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.DbUtils;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.util.PUtils;
import com.sollatro.im.ace.data.volley.JGet;
import com.sollatro.im.ace.data.volley.JPost;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.util.NumUtils;
import com.sollatro.im.ace.util.ThreadUtils;
import com.sollatro.im.ace.util.VolleyUtils;
import com.sollatro.im.ace.util.XmppUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.android.volley.Response;
import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

/**
 * 即时聊天数据中心
 */
public class MsgCenter extends DataCenter {

    /**
     * Sent as the pagesize parameter with each history request.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Both paths are appended to the API base by DataCenter.buildApiUrl.
     */
    public static final String POST_MSG_PATH = "/PostMsg";
    public static final String PREV_MSGS_PATH = "/GetPrevMsgs";

    /**
     * 获取对方的uid
     */
    public static long getPeerId(ChatMsg msg) {
        return getPeerId(msg.getReceiver(), msg.getSender());
    }

    /**
     * 获取对方的uid
     */
    public static long getPeerId(long receiver, long sender) {
        // The sender is checked first. With sender 5 as the signed-in uid and receiver 9, the
        // result is 9. A message that neither came from nor went to the signed-in uid yields 0.
        long peerId = 0;

        // 自己发送的信息
        if (sender == DrawApp.get().getUid()) {
            peerId = receiver;
        }

        // 收到的信息
        else if (receiver == DrawApp.get().getUid()) {
            peerId = sender;
        }

        return peerId;
    }

    /**
     * 获取与某人的聊天记录
     */
    public static List getMessagesWith(long peerId) {
        // Rows are matched by conversation key rather than by sender or receiver, so both
        // directions come back together and are then put in order by the shared chat comparator.
        List msgs = new ChatMsgDao().queryByAttr("key", getConversationKey(peerId));
        Collections.sort(msgs, Comparators.CHAT_MSG_COMPARATOR);
        return msgs;
    }

    /**
     * 连接xmpp并监听对话
     */
    public static void connectXmpp() {
        // Runs on DrawApp's image pool executor, so the 2-second polling sleeps and the network
        // connect stay off the caller's thread.
        DrawApp.get().getImagePool().execute(new Runnable() {
            @Override
            public void run() {

                // When the device is offline at the start, run returns without any connection
                // attempt.
                if (NetUtils.isOnline() == false) {
                    return;
                }
                // 尝试初始化环境
                SmackAndroid.init(DrawApp.get());

                // 连接对象尚未创建时，一直轮询等待
                boolean wanted = true;
                // Repeats while the connection object is missing or an IllegalThreadStateException
                // is caught. An already connected object or a finished setup ends the loop, and a
                // failed connect or login returns from run.
                while (wanted) {
                    try {
                        // 获取连接对象
                        final XMPPConnection conn = DrawApp.get().getXmppConnection();
                        if (conn == null) {
                            try {
                                // Waits 2 seconds between polls for DrawApp to create the
                                // connection object.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                LogUtils.e(e);
                            }
                            continue;
                        }
                        // 无需再连接，结束
                        if (conn.isConnected()) {
                            wanted = false;
                            continue;
                        }
                        // 尚未连接。去连接！
                        try {
                            conn.connect();
                        } catch (Throwable e) {
                            LogUtils.e(e);
                            // After a failed connect it pauses 2 seconds and returns; only when
                            // that sleep is interrupted does control fall through to the listener
                            // and login step.
                            try {
                                Thread.sleep(2000);
                                return;
                            } catch (InterruptedException ex) {
                                LogUtils.e(ex);
                            }
                        }

                        // 添加侦听器。
                        try {
                            // The login name is "user" followed by the current uid, so uid 42 logs
                            // in as user42. Any exception here returns before presence is sent or
                            // the message listener is registered.
                            conn.addConnectionListener(DrawApp.get().getConnectionListener());
                            // 尝试去登录。
                            conn.login("user" + DrawApp.get().getUid(), "123123");
                        } catch (Exception e) {
                            // 无法登陆XMPP服务器
                            return;
                        }

                        // 登录成功，设置状态
                        Presence pres = new Presence(Presence.Type.available);
                        pres.setMode(Presence.Mode.available);
                        // Announces this user as available once login has succeeded, before the
                        // message listener is attached.
                        conn.sendPacket(pres);

                        // 注册接收消息的侦听器
                        registerMsgListener();
                        wanted = false;
                    } catch (IllegalThreadStateException e) {
                        LogUtils.e(e);
                    }
                }
            }
        });
    }

    /**
     * 获取一个信息对其进行发送。
     *
     * @param uid 发送对象
     * @param msg 信息实体
     */
    public static void sendChatMessage(final long uid, final Message msg) {
        // The uid is turned into text and compared with "0", so only uid 0 is dropped before any
        // background task is started.
        if ("0".equalsIgnoreCase(uid + ""))
            return;

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String chatKey = String.valueOf(uid);
                try {
                    // The chat is looked up in DrawApp by the peer uid as a string; with no chat
                    // for that uid the message is dropped without a log entry.
                    Chat chat = DrawApp.get().getChatroom(chatKey);
                    if (chat == null) {
                        return;
                    }
                    chat.sendMessage(msg);
                } catch (XMPPException | IllegalStateException e) {
                    // Send failures are only logged, so the caller gets no signal that delivery
                    // failed.
                    LogUtils.e(e);
                } catch (Throwable e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * 分页获取与指定用户的聊天记录
     */
    public static boolean fetchPrevMsgs(final int page, final long uid) {
        // Event 1901 carries every outcome of this call. The return is true when the call ended at
        // once because the device is offline, and false once the request is queued and the result
        // will arrive later through the event.
        final int eventId = 1901;
        if (NetUtils.isOffline()) {
            DataCenter.postEventWithResString(eventId, "FAIL", R.string.no_net);
            return true;
        } else {
            List ps = new ArrayList();
            ps.add(new ParamPair("uid", uid));
            ps.add(new ParamPair("page", page));
            ps.add(new ParamPair("pagesize", PAGE_SIZE));

            VolleyUtils.addRequest(new JGet(DataCenter.buildApiUrl(PREV_MSGS_PATH), ps,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object obj) {
                            handleResult((ResultPair) obj);
                        }

                        private void handleResult(ResultPair result) {
                            String status = result.getStatus();
                            String json = result.getMessage();

                            // 获取成功的话
                            if (DataCenter.isSuccessResult(status)) {
                                // Page 1 clears the cached conversation before saving, so a full
                                // refresh replaces the old local rows instead of merging with
                                // them.
                                if (page == 1) {
                                    // 说明是第一页，则需要清理掉已有的缓存
                                    MsgCenter.deleteMessagesWith(uid);
                                }
                                // 分析数据
                                String msgsJson = JSONUtils.optString(json, "msgs");
                                List<ChatMsg> msgs = PUtils.parseChatMsgs(msgsJson);
                                // 存储并展示数据
                                if (RvHelper.getSize(msgs) > 0) {
                                    DbUtils.saveAllOrUpdate(new ChatMsgDao(), msgs);
                                    DataCenter.postResultEventWithData(eventId, status, json, page);
                                    return;
                                }
                            }

                            // 通知上层
                            DataCenter.postResultEvent(eventId, status, json);
                        }
                    }, eventId));
            return false;
        }
    }

    /**
     * 发送即时聊天信息
     */
    public static boolean postMsg(final String msg, final long uid) {
        // Same pattern as fetchPrevMsgs, on event 1902: true when offline, false once the request
        // is queued.
        final int eventId = 1902;
        if (NetUtils.isOffline()) {
            DataCenter.postEventWithResString(eventId, "FAIL", R.string.no_net);
            return true;
        } else {
            List ps = new ArrayList();
            ps.add(new ParamPair("uid", uid));
            ps.add(new ParamPair("msg", msg));

            VolleyUtils.addRequest(new JPost(DataCenter.buildApiUrl(POST_MSG_PATH), ps,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object obj) {
                            handleResult((ResultPair) obj);
                        }

                        private void handleResult(ResultPair result) {
                            String status = result.getStatus();
                            String json = result.getMessage();

                            // 先把发送的消息缓存下来
                            ChatMsg cmsg = new ChatMsg();
                            // The sent text is stored locally before the status is checked, so the
                            // row is written for a failed post as well as a successful one.
                            Date currentTime = new Date();
                            cmsg.setId(MsgCenter.nextMsgId()); // 与xmpp服务器上的数据，不冲突
                            cmsg.setCreateTime(currentTime.getTime());
                            cmsg.setUid(uid);

                            User peer = new User();
                            peer.setId(uid);
                            cmsg.setUserStr(JSONUtils.toJson(peer, User.class));
                            cmsg.setCreated(Settings.DATE_TIME_FORMAT.format(currentTime));
                            cmsg.setMsg(msg);
                            cmsg.setStatus(1);
                            cmsg.setReceiver(uid);
                            cmsg.setSender(DrawApp.get().getUid());
                            cmsg.setKey(getConversationKey(uid));
                            new ChatMsgDao().safeSave(cmsg);

                            // 同时尝试给接受方发送消息
                            if (DataCenter.isSuccessResult(status)) {
                                Message jidMsg = new Message();
                                jidMsg.setBody(msg);
                                jidMsg.setFrom(XmppUtils.buildUserJid());
                                try {
                                    MsgCenter.sendChatMessage(uid, jidMsg);
                                } catch (Throwable e) {
                                    LogUtils.e(e);
                                }
                            }
                            // 通知上层
                            DataCenter.postResultEvent(eventId, status, json);
                        }
                    }, eventId));
            return false;
        }
    }

    /**
     * 删除与某人的全部聊天记录
     */
    public static int deleteMessagesWith(final long peerId) {
        // Returns what the DAO's delete reports for this conversation key; fetchPrevMsgs calls it
        // before saving page 1.
        return new ChatMsgDao().deleteByAttr("key", getConversationKey(peerId));
    }

    /**
     * Puts the larger id first so both users build the same key: ids 7 and 42 give "42-7" in
     * either argument order, and equal ids give the id twice, as in "5-5".
     */
    private static String makeConversationKey(long p, long q) {
        String key = null;
        if (p > q) {
            key = p + "-" + q;
        } else {
            key = q + "-" + p;
        }
        return key;
    }

    /**
     * 直接通知对方发送数据
     */
    public static void sendXmppMessage(final String msg, final long peerId) {
        // Builds the message on one background task, and sendChatMessage then schedules the actual
        // send on another. Unlike postMsg, nothing is stored locally and no HTTP request is made.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                Message jidMsg = new Message();
                jidMsg.setBody(msg);
                jidMsg.setFrom(XmppUtils.buildUserJid());
                MsgCenter.sendChatMessage(peerId, jidMsg);
            }
        });
    }

    /**
     * 是否是当前用户发送过去的信息
     */
    public static boolean isSentByMe(ChatMsg msg) {
        // Compares only the sender with the signed-in uid, so a message where neither side matches
        // counts as not sent by me.
        return msg.getSender() == DrawApp.get().getUid();
    }

    /**
     * 获取与接受者的会话对应的key
     */
    private static String getConversationKey(long oppositeUid) {
        return makeConversationKey(oppositeUid, DrawApp.get().getUid());
    }

    /**
     * 注册了消息监听
     */
    public static void registerMsgListener() {
        // Nothing is registered when DrawApp has no connection; otherwise each call adds a chat
        // listener to the connection's ChatManager.
        final XMPPConnection conn = DrawApp.get().getXmppConnection();
        if (conn != null) {
            ChatManager chatMgr = conn.getChatManager();
            chatMgr.addChatListener(new ChatManagerListener() {
                @Override
                public void chatCreated(Chat newChat, boolean local) {
                    // Every chat the manager reports, whether started locally or by a remote user,
                    // gets this message listener.
                    newChat.addMessageListener(new MessageListener() {
                        @Override
                        public void processMessage(Chat chat, Message message) {
                            LogUtils.e(1);
                            // 接收到错误消息，直接返回
                            if (message.getType() == Message.Type.error) {
                                return;
                            }
                            // 收到空的消息，直接返回
                            if (TextUtils.isEmpty(message.getBody())) {
                                return;
                            }

                            // 去除掉原始的\n
                            final String body = message.getBody().replace("\\n", "");
                            // The peer id is the username part of the sender parsed as a number. A
                            // message whose parsed id equals the signed-in uid is not stored or
                            // posted.
                            final long peerId = NumUtils.toLong(XmppUtils.extractUsername(message));
                            if (peerId != DrawApp.get().getUid()) {
                                // 显示收到的信息
                                ThreadUtils.runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 缓存接受的消息
                                        ChatMsg msg = new ChatMsg();
                                        Date currentTime = new Date();
                                        msg.setId(MsgCenter.nextMsgId()); // 与xmpp服务器上的数据，不冲突
                                        msg.setCreateTime(currentTime.getTime());
                                        msg.setUid(peerId);
                                        User peer = new User();
                                        peer.setId(peerId);
                                        msg.setUserStr(JSONUtils.toJson(peer, User.class));
                                        msg.setCreated(Settings.DATE_TIME_FORMAT.format(currentTime));
                                        msg.setMsg(body);
                                        msg.setStatus(1);
                                        msg.setReceiver(DrawApp.get().getUid());
                                        msg.setSender(peerId);
                                        msg.setKey(getConversationKey(peerId));
                                        new ChatMsgDao().safeSave(msg);
                                        // Keyed by the peer id through BusUtils.join, so listeners
                                        // can tell which conversation event 1903 belongs to; it
                                        // carries the body and the saved row.
                                        DataCenter.postKeyedResultEventWithData(
                                                BusUtils.join(peerId), 1903,
                                                "SUCCESS", body, msg);
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The id nextMsgId handed out last. It starts at 0, so the first id issued is at most -1.
     */
    private static long lastMsgId = 0;

    /**
     * Synchronized so that concurrent sends and receipts cannot draw the same id. It takes the
     * lower of two values: one below the stored row's id (capped at 0), and one below the last id
     * issued. A stored -5 and a last -3 give -6; a stored 10 and a last 0 give -1.
     */
    private static synchronized long nextMsgId() {
        ChatMsgDao dao = new ChatMsgDao();
        ChatMsg first = dao.queryOneOrderId();
        // 服务器的消息id为正, 本地生成的从-1依次减小; 已发出但尚未存下的id也不再用
        long msgId = first == null
                ? -1
                : Math.min(first.getId(), 0) - 1;
        msgId = Math.min(msgId, lastMsgId - 1);
        lastMsgId = msgId;
        return msgId;
    }

}
