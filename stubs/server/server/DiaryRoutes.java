/*
 * The API server stand-in's diary paths: the diaries signed-in users write (each one an album with the
 * uploaded picture's address; the album feed pages through the same stored albums), their pages by user
 * and by date, likes and likers, comments, reports, and who follows whom.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class DiaryRoutes {
    /** What a server stores of this area; read under the server's store lock. */
    public static class Albums {
        /** Every album (a diary is an album with askid 0), in the order written. */
        public final List<JsonObject> rows = new ArrayList<JsonObject>();
        /** album id -> the users who liked it, in the order they did. */
        public final Map<Long, List<Long>> likers = new HashMap<Long, List<Long>>();
        /** album id -> its comments (rows with answerid = the album), oldest first. */
        public final Map<Long, List<JsonObject>> comments = new HashMap<Long, List<JsonObject>>();
        public final List<JsonObject> reports = new ArrayList<JsonObject>();
        /** user id -> the users they follow. */
        public final Map<Long, Set<Long>> follows = new HashMap<Long, Set<Long>>();

        public JsonObject album(long id) {
            for (JsonObject a : rows) {
                if (a.get("id").getAsLong() == id) {
                    return a;
                }
            }
            return null;
        }

        public boolean follows(long who, long whom) {
            Set<Long> followed = follows.get(who);
            return followed != null && followed.contains(whom);
        }

        List<Long> likersOf(long id) {
            List<Long> l = likers.get(id);
            if (l == null) {
                l = new ArrayList<Long>();
                likers.put(id, l);
            }
            return l;
        }

        List<JsonObject> commentsOf(long id) {
            List<JsonObject> l = comments.get(id);
            if (l == null) {
                l = new ArrayList<JsonObject>();
                comments.put(id, l);
            }
            return l;
        }

        /** A user as the viewer sees them: followrelation 1 when the viewer follows them. */
        JsonObject user(Store store, long id, long viewer) {
            JsonObject u = store.publicUser(id);
            if (u != null) {
                u.addProperty("followrelation", follows(viewer, id) ? 1 : 0);
            }
            return u;
        }

        /** An album as the viewer sees it: its author, counts, and whether the viewer liked it. */
        JsonObject shown(Store store, JsonObject album, long viewer) {
            long id = album.get("id").getAsLong();
            long creator = album.get("creator").getAsLong();
            JsonObject a = album.deepCopy();
            JsonObject user = user(store, creator, viewer);
            if (user != null) {
                a.add("user", user);
            }
            a.addProperty("likes", likersOf(id).size());
            a.addProperty("comments", commentsOf(id).size());
            a.addProperty("uped", likersOf(id).contains(viewer));
            a.addProperty("followed", follows(viewer, creator));
            return a;
        }
    }

    private static final Map<ApiServer, Albums> ALBUMS = new WeakHashMap<ApiServer, Albums>();

    public static synchronized Albums albums(ApiServer s) {
        Albums a = ALBUMS.get(s);
        if (a == null) {
            a = new Albums();
            ALBUMS.put(s, a);
        }
        return a;
    }

    static void register(final ApiServer s) {
        final Store store = s.store;
        final Albums albums = albums(s);

        // 写日记: 图片(已上传的地址)与文字都要有; time 为秒. 旧版的上传作品送 imgurl (与 type=net)
        s.route("/CreateDiary", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long me = c.myId();
                String url = c.opt("url", c.opt("imgurl", "")).trim();
                if (url.isEmpty()) {
                    throw new ApiServer.Failure("请添加图片");
                }
                JsonObject a = new JsonObject();
                a.addProperty("id", store.nextId());
                a.addProperty("url", url);
                a.addProperty("simg", url);
                a.addProperty("smimg", url);
                a.addProperty("title", title(c));
                a.addProperty("askid", 0);
                a.addProperty("width", String.valueOf(c.optInt("width", 0)));
                a.addProperty("height", String.valueOf(c.optInt("height", 0)));
                a.addProperty("creator", me);
                a.addProperty("created", Store.now());
                a.addProperty("createTime", time(c));
                albums.rows.add(a);
                return albums.shown(store, a, me);
            }
        });

        // 改日记: 文字与时间
        s.route("/UpdateDiary", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long me = c.myId();
                JsonObject a = own(albums, c, me);
                a.addProperty("title", title(c));
                a.addProperty("createTime", time(c));
                return albums.shown(store, a, me);
            }
        });

        s.route("/DeleteDiary", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                JsonObject a = own(albums, c, c.myId());
                albums.rows.remove(a);
                albums.likers.remove(a.get("id").getAsLong());
                albums.comments.remove(a.get("id").getAsLong());
                return "";
            }
        });

        // 某个用户的日记, 新的在前, 一页; 有 before(秒)时只要那之前的
        s.route("/GetUserDiaries", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.paramLong("uid");
                long before = c.params.containsKey("before") ? c.paramLong("before") * 1000L : Long.MAX_VALUE;
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (JsonObject a : newestFirst(albums, uid)) {
                    if (a.get("createTime").getAsLong() < before) {
                        rows.add(albums.shown(store, a, viewer(c)));
                    }
                }
                return ApiServer.list(ApiServer.page(rows, 1, c.optInt("pagesize", 15)));
            }
        });

        // 某个用户从某天(time, 秒)起到最新的日记, 以及那天之前的一页, 新的在前
        s.route("/GetUserDiariesByDate", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.paramLong("uid");
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(c.paramLong("time") * 1000L);
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                int older = c.optInt("pagesize", 15);
                JsonArray rows = new JsonArray();
                for (JsonObject a : newestFirst(albums, uid)) {
                    if (a.get("createTime").getAsLong() >= day.getTimeInMillis() || older-- > 0) {
                        rows.add(albums.shown(store, a, viewer(c)));
                    }
                }
                return ApiServer.list(rows);
            }
        });

        s.route("/GetAlbum", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                return albums.shown(store, album(albums, c), viewer(c));
            }
        });

        // 一个问题下的作品(askid 0 为个人的日记), 新的在前, 分页
        s.route("/GetAskAlbums", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long askid = c.paramLong("askid");
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (int i = albums.rows.size() - 1; i >= 0; i--) {
                    JsonObject a = albums.rows.get(i);
                    if (a.get("askid").getAsLong() == askid) {
                        rows.add(albums.shown(store, a, viewer(c)));
                    }
                }
                return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 15)));
            }
        });

        s.route("/LikeAlbum", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long me = c.myId();
                List<Long> likers = albums.likersOf(album(albums, c).get("id").getAsLong());
                if (likers.contains(me)) {
                    throw new ApiServer.Failure("已经赞过了");
                }
                likers.add(me);
                NtcRoutes.liked(s, c.me(), album(albums, c));
                return "";
            }
        });

        // 赞过作品的人, 最近的在前, 分页
        s.route("/GetAlbumLikers", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                List<Long> likers = albums.likersOf(album(albums, c).get("id").getAsLong());
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (int i = likers.size() - 1; i >= 0; i--) {
                    JsonObject u = albums.user(store, likers.get(i), viewer(c));
                    if (u != null) {
                        rows.add(u);
                    }
                }
                return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 15)));
            }
        });

        // 作品的留言, 先留的在前, 分页
        s.route("/GetAlbumComments", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (JsonObject m : albums.commentsOf(album(albums, c).get("id").getAsLong())) {
                    JsonObject shown = m.deepCopy();
                    JsonObject user = store.publicUser(m.get("creator").getAsLong());
                    if (user != null) {
                        shown.add("user", user);
                    }
                    rows.add(shown);
                }
                return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 15)));
            }
        });

        s.route("/ReportAlbum", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long me = c.myId();
                JsonObject r = new JsonObject();
                r.addProperty("albumid", album(albums, c).get("id").getAsLong());
                r.addProperty("uid", me);
                r.addProperty("created", Store.now());
                albums.reports.add(r);
                return "";
            }
        });

        s.route("/FollowUser", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long me = c.myId();
                long uid = c.paramLong("uid");
                if (store.users.get(uid) == null) {
                    throw new ApiServer.Failure("用户不存在");
                }
                if (uid == me) {
                    throw new ApiServer.Failure("不能关注自己");
                }
                Set<Long> followed = albums.follows.get(me);
                if (followed == null) {
                    followed = new LinkedHashSet<Long>();
                    albums.follows.put(me, followed);
                }
                if (followed.add(uid)) {
                    NtcRoutes.followed(s, c.me(), uid);
                }
                return "";
            }
        });
    }

    private static long viewer(ApiServer.Call c) {
        return c.user == null ? 0 : c.user.get("id").getAsLong();
    }

    private static String title(ApiServer.Call c) throws ApiServer.Failure {
        String title = c.opt("title", "").trim();
        if (title.isEmpty()) {
            throw new ApiServer.Failure("请写点什么");
        }
        return title;
    }

    /** The diary's time in ms, from "time" in seconds (now when absent). */
    private static long time(ApiServer.Call c) throws ApiServer.Failure {
        return c.params.containsKey("time") ? c.paramLong("time") * 1000L : System.currentTimeMillis();
    }

    private static JsonObject album(Albums albums, ApiServer.Call c) throws ApiServer.Failure {
        JsonObject a = albums.album(c.paramLong(c.params.containsKey("albumid") ? "albumid" : "id"));
        if (a == null) {
            throw new ApiServer.Failure("作品不存在");
        }
        return a;
    }

    private static JsonObject own(Albums albums, ApiServer.Call c, long me) throws ApiServer.Failure {
        JsonObject a = album(albums, c);
        if (a.get("creator").getAsLong() != me) {
            throw new ApiServer.Failure("只能修改自己的日记");
        }
        return a;
    }

    static List<JsonObject> newestFirst(Albums albums, long uid) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject a : albums.rows) {
            if (a.get("creator").getAsLong() == uid && a.get("askid").getAsLong() == 0) {
                mine.add(a);
            }
        }
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong());
            }
        });
        return mine;
    }
}
