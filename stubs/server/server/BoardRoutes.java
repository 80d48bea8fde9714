/*
 * The API server stand-in's message-board paths: the messages and replies signed-in users leave on
 * each other's boards, the activities these make (the feed), and the user a home page shows.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoardRoutes {
    /** The board's rows, oldest first: messages (with the replied-to message's id) and activities. */
    static class Board {
        final List<JsonObject> messages = new ArrayList<JsonObject>();
        final List<JsonObject> activities = new ArrayList<JsonObject>();

        JsonObject message(long id) {
            for (JsonObject m : messages) {
                if (m.get("id").getAsLong() == id) {
                    return m;
                }
            }
            return null;
        }
    }

    static void register(final ApiServer s) {
        final Store store = s.store;
        final Board board = new Board();

        // 某个用户留言板上的留言, 新的在前, 分页
        s.route("/GetBoardMessageList", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.paramLong("uid");
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (JsonObject m : board.messages) {
                    if (m.get("uid").getAsLong() == uid) {
                        rows.add(shown(store, board, m));
                    }
                }
                Collections.reverse(rows);
                return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 10)));
            }
        });

        s.route("/LeaveMessage", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                JsonObject me = c.me();
                long uid = c.paramLong("uid");
                JsonObject owner = store.users.get(uid);
                if (owner == null) {
                    throw new ApiServer.Failure("用户不存在");
                }
                JsonObject m = newMessage(store, board, uid, me, content(c), 0);
                NtcRoutes.messaged(s, me, uid, m);
                activity(board, me, "留言到", m, owner.get("nickname").getAsString() + "的留言板");
                return shown(store, board, m);
            }
        });

        // 回复一条留言: 回复留在原留言所在的留言板上
        s.route("/ReplyBoardMessage", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                JsonObject me = c.me();
                String content = content(c);
                JsonObject to = board.message(c.paramLong("bmid"));
                if (to == null) {
                    throw new ApiServer.Failure("留言不存在");
                }
                JsonObject author = store.users.get(to.get("creator").getAsLong());
                JsonObject m = newMessage(store, board, to.get("uid").getAsLong(), me, content, to.get("id").getAsLong());
                NtcRoutes.messaged(s, me, to.get("creator").getAsLong(), m);
                activity(board, me, "回复了", m, (author == null ? "" : author.get("nickname").getAsString()) + "的留言");
                return shown(store, board, m);
            }
        });

        // 删除: 留言的作者或留言板的主人
        s.route("/DeleteBoardMessage", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long me = c.myId();
                JsonObject m = board.message(c.paramLong("bmid"));
                if (m == null) {
                    throw new ApiServer.Failure("留言不存在");
                }
                if (m.get("creator").getAsLong() != me && m.get("uid").getAsLong() != me) {
                    throw new ApiServer.Failure("只能删除自己的留言");
                }
                board.messages.remove(m);
                return "";
            }
        });

        // 动态: 用户们的留言与回复, 新的在前, 分页
        s.route("/getfeeds", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) {
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (JsonObject a : board.activities) {
                    JsonObject shown = a.deepCopy();
                    JsonObject user = store.publicUser(a.get("uid").getAsLong());
                    if (user != null) {
                        shown.add("user", user);
                    }
                    rows.add(shown);
                }
                Collections.reverse(rows);
                return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 10)));
            }
        });
    }

    private static String content(ApiServer.Call c) throws ApiServer.Failure {
        String content = c.param("content").trim();
        if (content.isEmpty()) {
            throw new ApiServer.Failure("内容不能为空");
        }
        return content;
    }

    private static JsonObject newMessage(Store store, Board board, long uid, JsonObject me, String content, long replyTo) {
        JsonObject m = new JsonObject();
        m.addProperty("id", store.nextId());
        m.addProperty("uid", uid);
        m.addProperty("content", content);
        m.addProperty("cover", "");
        m.addProperty("creator", me.get("id").getAsLong());
        m.addProperty("status", 1);
        m.addProperty("created", Store.now());
        m.addProperty("replyto", replyTo);
        board.messages.add(m);
        return m;
    }

    private static void activity(Board board, JsonObject me, String dowhat, JsonObject m, String what) {
        JsonObject a = new JsonObject();
        a.addProperty("uid", me.get("id").getAsLong());
        a.addProperty("action", "添加");
        a.addProperty("dowhat", dowhat);
        a.addProperty("did", m.get("id").getAsString());
        a.addProperty("what", what);
        board.activities.add(a);
    }

    /** A message as the app reads it: its author as "user", the replied-to message as "replybm". */
    private static JsonObject shown(Store store, Board board, JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("replyto");
        JsonObject user = store.publicUser(m.get("creator").getAsLong());
        if (user != null) {
            o.add("user", user);
        }
        JsonObject to = board.message(m.get("replyto").getAsLong());
        if (to != null) {
            JsonObject r = new JsonObject();
            r.addProperty("id", to.get("id").getAsString());
            r.addProperty("creator", to.get("creator").getAsString());
            r.addProperty("content", to.get("content").getAsString());
            JsonObject toUser = store.publicUser(to.get("creator").getAsLong());
            if (toUser != null) {
                r.add("user", toUser);
            }
            o.add("replybm", r);
        }
        return o;
    }
}
