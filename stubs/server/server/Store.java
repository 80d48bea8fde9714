/*
 * What the API server stand-in stores: its users with their passwords and tokens. The areas of the
 * app keep their own rows here too (added by their Routes classes).
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Store {
    public final Map<Long, JsonObject> users = new LinkedHashMap<Long, JsonObject>();
    final Map<Long, String> passwords = new LinkedHashMap<Long, String>();
    private long nextId = 1000;

    public long nextId() {
        return ++nextId;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Registers a user: a new id, a fresh token, the password kept for sign-in, the chat account. */
    public JsonObject createUser(String mobile, String password, String nickname) {
        JsonObject u = new JsonObject();
        long id = nextId();
        u.addProperty("id", id);
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", nickname);
        u.addProperty("apitoken", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("avatar", "");
        u.addProperty("gender", 1);
        u.addProperty("intro", "");
        u.addProperty("created", now());
        users.put(id, u);
        passwords.put(id, password);
        ChatRoutes.createXmppAccount(id);
        return u;
    }

    public JsonObject userByToken(String uid, String token) {
        try {
            JsonObject u = users.get(Long.parseLong(uid));
            if (u != null && token != null && token.equals(u.get("apitoken").getAsString())) {
                return u;
            }
        } catch (NumberFormatException e) {
            // no user
        }
        return null;
    }

    /** The public form of a user (no token). */
    public JsonObject publicUser(long id) {
        JsonObject u = users.get(id);
        if (u == null) {
            return null;
        }
        JsonObject p = u.deepCopy();
        p.remove("apitoken");
        return p;
    }
}
