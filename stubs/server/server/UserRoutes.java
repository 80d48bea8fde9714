/*
 * The API server stand-in's user paths: the device token, the profile (read, its updates, the
 * avatar uploaded to the image host) and feedback.
 */
package server;

import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UserRoutes {
    private static final Map<ApiServer, List<JsonObject>> FEEDBACKS = new WeakHashMap<ApiServer, List<JsonObject>>();

    /** The feedback rows the server has received (read under the server's store lock). */
    public static synchronized List<JsonObject> feedbacks(ApiServer s) {
        List<JsonObject> rows = FEEDBACKS.get(s);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            FEEDBACKS.put(s, rows);
        }
        return rows;
    }

    static void register(final ApiServer s) {
        // 推送设备号: stored on the signed-in user
        s.route("/UploadDeviceToken", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                c.me().addProperty("devicetoken", c.param("devicetoken"));
                return "";
            }
        });
        // 用户信息: the public form of the user
        s.route("/GetUserInfo", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                JsonObject u = s.store.publicUser(c.paramLong("uid"));
                if (u == null) {
                    throw new ApiServer.Failure("用户不存在");
                }
                return u;
            }
        });
        s.route("/UpdateNickname", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String nickname = c.param("nickname").trim();
                if (nickname.isEmpty()) {
                    throw new ApiServer.Failure("昵称不能为空");
                }
                if (nickname.length() > 16) {
                    throw new ApiServer.Failure("昵称不能超过16个字");
                }
                for (JsonObject other : s.store.users.values()) {
                    if (other != c.me() && nickname.equals(other.get("nickname").getAsString())) {
                        throw new ApiServer.Failure("昵称已被使用");
                    }
                }
                return update(s, c, "nickname", nickname);
            }
        });
        s.route("/UpdateGender", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long gender = c.paramLong("gender");
                if (gender != 0 && gender != 1) {
                    throw new ApiServer.Failure("性别错误");
                }
                c.me().addProperty("gender", gender);
                return s.store.publicUser(c.myId());
            }
        });
        s.route("/UpdateIntro", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String intro = c.param("intro").trim();
                if (intro.length() > 60) {
                    throw new ApiServer.Failure("画言不能超过60个字");
                }
                return update(s, c, "intro", intro);
            }
        });
        // 头像: only an image the image host holds (uploaded before)
        s.route("/UpdateAvatar", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String avatar = c.param("avatar").trim();
                String path;
                try {
                    path = new URI(avatar).getPath();
                } catch (Exception e) {
                    path = null;
                }
                if (path == null || s.file(path) == null) {
                    throw new ApiServer.Failure("头像图片不存在");
                }
                return update(s, c, "avatar", avatar);
            }
        });
        s.route("/SendFeedback", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String content = c.param("content").trim();
                if (content.isEmpty()) {
                    throw new ApiServer.Failure("反馈内容不能为空");
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", s.store.nextId());
                row.addProperty("uid", c.myId());
                row.addProperty("content", content);
                row.addProperty("contact", c.opt("contact", "").trim());
                row.addProperty("created", Store.now());
                feedbacks(s).add(row);
                return "";
            }
        });
    }

    /** Sets one field of the signed-in user and answers the user's public form. */
    private static JsonObject update(ApiServer s, ApiServer.Call c, String key, String value) throws ApiServer.Failure {
        c.me().addProperty(key, value);
        return s.store.publicUser(c.myId());
    }
}
