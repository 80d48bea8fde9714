/*
 * The API server stand-in's chat paths: the one-to-one messages signed-in users send each other
 * (their history, pages newest first), and, as the real server does when a user registers, the
 * user's account on the chat's XMPP server (prosody on loopback), made by in-band registration.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

import java.util.ArrayList;
import java.util.List;

public class ChatRoutes {
    /** The XMPP server the app's MsgCenter logs in to, and the password it logs in with. */
    public static final String XMPP_HOST = "m1.drawapp.example";
    public static final int XMPP_PORT = 5222;
    public static final String XMPP_PASSWORD = "123123";

    static void register(final ApiServer s) {
        final Store store = s.store;
        // 全部私信, 旧的在前
        final List<JsonObject> msgs = new ArrayList<JsonObject>();

        // 与某人的聊天记录, 新的在前, 分页
        s.route("/GetPrevMsgs", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String key = key(c.myId(), c.paramLong("uid"));
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    if (key.equals(msgs.get(i).get("key").getAsString())) {
                        rows.add(msgs.get(i));
                    }
                }
                JsonObject o = new JsonObject();
                o.add("msgs", ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 15)));
                return o;
            }
        });

        s.route("/PostMsg", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long me = c.myId();
                long uid = c.paramLong("uid");
                String text = c.param("msg");
                if (text.trim().isEmpty()) {
                    throw new ApiServer.Failure("请输入内容");
                }
                if (store.users.get(uid) == null) {
                    throw new ApiServer.Failure("用户不存在");
                }
                JsonObject m = new JsonObject();
                m.addProperty("id", msgs.size() + 1);
                m.addProperty("key", key(me, uid));
                m.addProperty("sender", me);
                m.addProperty("receiver", uid);
                m.addProperty("msg", text);
                m.addProperty("created", Store.now());
                m.addProperty("status", 1);
                m.add("user", store.publicUser(me));
                msgs.add(m);
                return m;
            }
        });
    }

    /** The conversation's key as MsgCenter makes it: the larger uid, "-", the smaller. */
    static String key(long p, long q) {
        return Math.max(p, q) + "-" + Math.min(p, q);
    }

    /** Registers user<uid> on the XMPP server; when it cannot be reached, logs it and goes on. */
    static void createXmppAccount(long uid) {
        ConnectionConfiguration config = new ConnectionConfiguration(XMPP_HOST, XMPP_PORT);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection conn = new XMPPConnection(config);
        try {
            conn.connect();
            conn.getAccountManager().createAccount("user" + uid, XMPP_PASSWORD);
        } catch (XMPPException e) {
            // prosody keeps its accounts between runs, and the ids start over: "conflict" means
            // the account is there already, with the same password
            if (e.getXMPPError() == null || !"conflict".equals(e.getXMPPError().getCondition())) {
                System.err.println("XMPP account user" + uid + " not created: " + e);
            }
        } finally {
            conn.disconnect();
        }
    }
}
