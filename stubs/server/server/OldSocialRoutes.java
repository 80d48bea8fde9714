/*
 * The API server stand-in's paths of the older screens: a user's notebook (the user with the counts
 * of works, fans and follows, and whether the caller follows them; their diaries grouped by day,
 * newest first, each with its likes and comments), computed from the users and DiaryRoutes' albums,
 * likes, comments and follows; unfollowing a user; and the answers of an ask (a question to support),
 * read and posted with the bare JSON bodies the older ChatActivity reads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OldSocialRoutes {
    private static final Map<ApiServer, Map<Long, List<JsonObject>>> ANSWERS = new WeakHashMap<ApiServer, Map<Long, List<JsonObject>>>();
    private static final String[] NOTE_LISTS = {"ids", "urls", "types", "msgs", "likes", "comments"};

    /** ask id -> its answers, oldest first; read under the server's store lock. */
    public static synchronized Map<Long, List<JsonObject>> answers(ApiServer s) {
        Map<Long, List<JsonObject>> a = ANSWERS.get(s);
        if (a == null) {
            a = new HashMap<Long, List<JsonObject>>();
            ANSWERS.put(s, a);
        }
        return a;
    }

    /** Stores the user's answer to the ask, as the ask's answers list shows it. */
    public static JsonObject answer(ApiServer s, JsonObject user, long askid, String text) {
        JsonObject a = new JsonObject();
        a.addProperty("askid", askid);
        a.addProperty("uid", user.get("id").getAsLong());
        a.addProperty("nickname", user.get("nickname").getAsString());
        a.addProperty("face", user.get("avatar").getAsString());
        a.addProperty("answer", text);
        a.addProperty("createTime", Store.now());
        List<JsonObject> all = answers(s).get(askid);
        if (all == null) {
            all = new ArrayList<JsonObject>();
            answers(s).put(askid, all);
        }
        all.add(a);
        return a;
    }

    static void register(final ApiServer s) {
        final Store store = s.store;
        final DiaryRoutes.Albums albums = DiaryRoutes.albums(s);

        // 画画日记: 用户(albums 作品数, followed 粉丝数, follow 关注数, followrelation)与按天的日记
        s.route("/GetNotebook", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.paramLong("uid");
                JsonObject user = albums.user(store, uid, c.user == null ? 0 : c.user.get("id").getAsLong());
                if (user == null) {
                    throw new ApiServer.Failure("用户不存在");
                }
                List<JsonObject> works = DiaryRoutes.newestFirst(albums, uid);
                int fans = 0;
                for (Set<Long> followed : albums.follows.values()) {
                    fans += followed.contains(uid) ? 1 : 0;
                }
                Set<Long> follows = albums.follows.get(uid);
                user.addProperty("albums", works.size());
                user.addProperty("followed", fans);
                user.addProperty("follow", follows == null ? 0 : follows.size());

                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                JsonArray notes = new JsonArray();
                JsonObject note = null;
                for (JsonObject a : works) {
                    Date created = new Date(a.get("createTime").getAsLong());
                    if (note == null || !note.get("date").getAsString().startsWith(day.format(created))) {
                        note = new JsonObject();
                        note.addProperty("date", time.format(created));
                        for (String list : NOTE_LISTS) {
                            note.add(list, new JsonArray());
                        }
                        notes.add(note);
                    }
                    long id = a.get("id").getAsLong();
                    note.getAsJsonArray("ids").add(id);
                    note.getAsJsonArray("urls").add(a.get("simg").getAsString());
                    note.getAsJsonArray("types").add("1");
                    note.getAsJsonArray("msgs").add(a.get("title").getAsString());
                    note.getAsJsonArray("likes").add(albums.likersOf(id).size());
                    note.getAsJsonArray("comments").add(albums.commentsOf(id).size());
                }
                JsonObject notebook = new JsonObject();
                notebook.add("user", user);
                notebook.add("notes", notes);
                return notebook;
            }
        });

        s.route("/UnfollowUser", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                Set<Long> followed = albums.follows.get(c.myId());
                if (followed != null) {
                    followed.remove(c.paramLong("uid"));
                }
                return "";
            }
        });

        // 一个提问(id)的回答, 先回答的在前: 数组本身
        s.rawRoute("/GetAskAnswers", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                List<JsonObject> all = answers(s).get(c.paramLong("id"));
                return all == null ? new ArrayList<JsonObject>() : ApiServer.copy(all);
            }
        });

        // 回答一个提问(askid): {code: "200"}; 不成时 {code, msg}
        s.rawRoute("/AnswerAsk", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                JsonObject r = new JsonObject();
                String text = c.opt("answer", "").trim();
                if (c.user == null) {
                    r.addProperty("code", "401");
                    r.addProperty("msg", "请先登录");
                } else if (text.isEmpty()) {
                    r.addProperty("code", "400");
                    r.addProperty("msg", "回答不能为空");
                } else {
                    answer(s, c.user, c.paramLong("askid"), text);
                    r.addProperty("code", "200");
                }
                return r;
            }
        });
    }
}
