/*
 * The API server stand-in's notices, fans and follows. Notices are made from what users do, as the
 * real server makes them: a like on a user's diary or album (DiaryRoutes' /LikeAlbum), a follow
 * (/FollowUser), a message left on a user's board or a reply to a user's message (BoardRoutes).
 * Each user has three lists: likes, other notices (follows), and the notice list, which holds a
 * summary row for each of the first two (count, latest one) and the board messages and replies.
 * Fans and follows are read from the one follow store, DiaryRoutes.albums(server).follows.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class NtcRoutes {
    /** objtype: likes, other notices, board messages and replies (objid = the message). */
    static final int OBJ_LIKE = 1;
    static final int OBJ_NORMAL = 2;
    static final int OBJ_BOARD = 3;

    /** One user's notices, oldest first; "actor" is the id of the user who did it. */
    static class Box {
        final List<JsonObject> notices = new ArrayList<JsonObject>();
        final List<JsonObject> likes = new ArrayList<JsonObject>();
        final List<JsonObject> normals = new ArrayList<JsonObject>();
        JsonObject likeSum;
        JsonObject normalSum;
    }

    private static final Map<ApiServer, Map<Long, Box>> BOXES = new WeakHashMap<ApiServer, Map<Long, Box>>();

    static synchronized Box box(ApiServer s, long uid) {
        Map<Long, Box> boxes = BOXES.get(s);
        if (boxes == null) {
            boxes = new HashMap<Long, Box>();
            BOXES.put(s, boxes);
        }
        Box b = boxes.get(uid);
        if (b == null) {
            b = new Box();
            boxes.put(uid, b);
        }
        return b;
    }

    /** who liked an album: a like notice to its author (not for one's own). */
    static void liked(ApiServer s, JsonObject who, JsonObject album) {
        long to = album.get("creator").getAsLong();
        if (to == id(who)) {
            return;
        }
        Box b = box(s, to);
        JsonObject n = notice(s, OBJ_LIKE, album.get("id").getAsLong(), who, "赞了你的日记",
                album.has("url") ? album.get("url").getAsString() : "");
        b.likes.add(n);
        b.likeSum = summary(s, b, b.likeSum, OBJ_LIKE, "赞", b.likes);
    }

    /** who followed whom: a notice to the one followed. */
    static void followed(ApiServer s, JsonObject who, long whom) {
        Box b = box(s, whom);
        b.normals.add(notice(s, OBJ_NORMAL, id(who), who, "关注了你", ""));
        b.normalSum = summary(s, b, b.normalSum, OBJ_NORMAL, "通知", b.normals);
    }

    /** who left a message (or a reply) for a user: a notice to that user (not to oneself). */
    static void messaged(ApiServer s, JsonObject who, long to, JsonObject message) {
        if (to == id(who)) {
            return;
        }
        box(s, to).notices.add(notice(s, OBJ_BOARD, message.get("id").getAsLong(), who,
                message.get("content").getAsString(), ""));
    }

    static void register(final ApiServer s) {
        final Store store = s.store;

        s.route("/GetNotices", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                return page(store, box(s, c.myId()).notices, c);
            }
        });

        s.route("/GetLikeNotices", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                return page(store, box(s, c.myId()).likes, c);
            }
        });

        s.route("/GetNormalNotices", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                return page(store, box(s, c.myId()).normals, c);
            }
        });

        // 粉丝: 关注了自己的人(followrelation 为自己是否也关注了他), 按注册的顺序
        s.route("/GetFans", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long me = c.myId();
                DiaryRoutes.Albums albums = DiaryRoutes.albums(s);
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (long uid : store.users.keySet()) {
                    if (albums.follows(uid, me)) {
                        rows.add(albums.user(store, uid, me));
                    }
                }
                return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 15)));
            }
        });

        // 关注的人, 最近关注的在前; relation 为1时他也关注了自己
        s.route("/GetFollowings", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long me = c.myId();
                DiaryRoutes.Albums albums = DiaryRoutes.albums(s);
                Set<Long> followed = albums.follows.get(me);
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (long uid : followed == null ? new ArrayList<Long>() : new ArrayList<Long>(followed)) {
                    JsonObject u = albums.user(store, uid, me);
                    if (u != null) {
                        u.addProperty("relation", albums.follows(uid, me) ? 1 : 0);
                        rows.add(0, u);
                    }
                }
                return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 15)));
            }
        });
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    private static JsonObject notice(ApiServer s, int objtype, long objid, JsonObject who, String content, String cover) {
        JsonObject n = new JsonObject();
        n.addProperty("id", s.store.nextId());
        n.addProperty("objtype", objtype);
        n.addProperty("objid", objid);
        n.addProperty("title", who.get("nickname").getAsString());
        n.addProperty("content", content);
        n.addProperty("count", 1);
        n.addProperty("updated", Store.now());
        n.addProperty("cover", cover);
        n.addProperty("actor", id(who));
        return n;
    }

    /** The list's summary row, made on its first notice, now telling of the latest; moved to the top. */
    private static JsonObject summary(ApiServer s, Box b, JsonObject sum, int objtype, String title, List<JsonObject> of) {
        JsonObject latest = of.get(of.size() - 1);
        if (sum == null) {
            sum = new JsonObject();
            sum.addProperty("id", s.store.nextId());
            sum.addProperty("objtype", objtype);
            sum.addProperty("objid", 0);
            sum.addProperty("title", title);
        }
        sum.addProperty("content", latest.get("title").getAsString() + latest.get("content").getAsString());
        sum.addProperty("count", of.size());
        sum.addProperty("updated", latest.get("updated").getAsString());
        sum.addProperty("cover", latest.get("cover").getAsString());
        sum.addProperty("actor", latest.get("actor").getAsLong());
        b.notices.remove(sum);
        b.notices.add(sum);
        return sum;
    }

    /** A page of a list, newest first, each with its actor as "user". */
    private static JsonObject page(Store store, List<JsonObject> list, ApiServer.Call c) {
        List<JsonElement> rows = new ArrayList<JsonElement>();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject n = list.get(i).deepCopy();
            JsonObject user = store.publicUser(n.remove("actor").getAsLong());
            if (user != null) {
                n.add("user", user);
            }
            rows.add(n);
        }
        return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 15)));
    }
}
