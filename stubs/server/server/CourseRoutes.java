/*
 * The API server stand-in's course paths (我的教程): the courses the operator publishes with their
 * chapters, read from the "courses" section of the data file it ships (data.json beside this file),
 * and the signed-in user's own courses, each with the count of chapters they have read. A user comes
 * to have a course by buying it, which this stand-in does not tie to the shop's orders: a test's own
 * call (join) gives a user a course.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseRoutes {
    /** The published courses, as the data file has them. */
    public static final List<JsonObject> COURSES = load();

    /** Each user's courses, in the order they got them: course id → chapters read. */
    private static final Map<Long, Map<Long, Integer>> OWNED = new HashMap<Long, Map<Long, Integer>>();

    /** Gives a user a published course with that many chapters read (a test's own call). */
    public static void join(ApiServer s, long uid, long courseId, int readed) {
        synchronized (s.store) {
            if (course(courseId) == null) {
                throw new IllegalArgumentException("no course " + courseId);
            }
            Map<Long, Integer> mine = OWNED.get(uid);
            if (mine == null) {
                mine = new LinkedHashMap<Long, Integer>();
                OWNED.put(uid, mine);
            }
            mine.put(courseId, readed);
        }
    }

    static void register(final ApiServer s) {
        // 我的教程: {"list": [...]}, 第page页, 每页pagesize门
        s.route("/user/getcourselist", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                Map<Long, Integer> mine = OWNED.get(c.myId());
                List<JsonObject> rows = new ArrayList<JsonObject>();
                if (mine != null) {
                    for (Map.Entry<Long, Integer> e : mine.entrySet()) {
                        rows.add(row(course(e.getKey()), e.getValue()));
                    }
                }
                return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 10)));
            }
        });
    }

    private static JsonObject course(long id) {
        for (JsonObject o : COURSES) {
            if (o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    /** A course as the app's Course row: total and readed, chapters with their course id and index. */
    private static JsonObject row(JsonObject course, int readed) {
        JsonObject r = course.deepCopy();
        JsonArray chapters = (JsonArray) r.remove("chapters");
        JsonArray list = new JsonArray();
        int idx = 0;
        for (JsonElement e : chapters) {
            JsonObject ch = e.getAsJsonObject();
            ch.addProperty("cid", course.get("id").getAsLong());
            ch.addProperty("idx", idx++);
            list.add(ch);
        }
        r.add("chapterList", list);
        r.addProperty("total", list.size());
        r.addProperty("readed", readed);
        return r;
    }

    private static List<JsonObject> load() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(System.getProperty("basedir", "."),
                    "stubs", "server", "server", "data.json")), StandardCharsets.UTF_8);
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("courses")) {
                out.add(e.getAsJsonObject());
            }
            return out;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
