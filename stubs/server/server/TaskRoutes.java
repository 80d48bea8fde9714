/*
 * The API server stand-in's task paths (the older task screen): the tasks the operator publishes, read
 * from the "tasks" section of the data file it ships (data.json beside this file), each naming the task
 * that follows it ("next"); each user's state of each task (notstarted until claimed, then started, then
 * completed), kept per user; a task's detail, its claim and finish; and the page of all tasks that the
 * task screen's drawer shows.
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
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class TaskRoutes {
    public static final JsonArray TASKS = load();
    private static final Map<ApiServer, Map<Long, Map<String, String>>> STATES =
            new WeakHashMap<ApiServer, Map<Long, Map<String, String>>>();

    /** A user's task states: task id -> "started" or "completed"; read under the server's store lock. */
    public static synchronized Map<String, String> states(ApiServer s, long uid) {
        Map<Long, Map<String, String>> users = STATES.get(s);
        if (users == null) {
            users = new HashMap<Long, Map<String, String>>();
            STATES.put(s, users);
        }
        Map<String, String> mine = users.get(uid);
        if (mine == null) {
            mine = new HashMap<String, String>();
            users.put(uid, mine);
        }
        return mine;
    }

    static void register(final ApiServer s) {
        s.route("/GetTaskDetail", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                return detail(s, c, c.param("id"));
            }
        });

        // 领取: 未开始的, 且它前面的任务已完成
        s.route("/ClaimTask", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String id = c.param("id");
                JsonObject task = detail(s, c, id);
                if (!"notstarted".equals(task.get("status").getAsString())) {
                    throw new ApiServer.Failure("已经领取过了");
                }
                if (!task.get("before").getAsString().isEmpty()) {
                    throw new ApiServer.Failure("请先完成上一个任务");
                }
                states(s, c.myId()).put(id, "started");
                return detail(s, c, id);
            }
        });

        // 完成: 领取了的
        s.route("/FinishTask", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                String id = c.param("taskid");
                if (!"started".equals(detail(s, c, id).get("status").getAsString())) {
                    throw new ApiServer.Failure("请先领取任务");
                }
                states(s, c.myId()).put(id, "completed");
                return detail(s, c, id);
            }
        });

        // 任务页: 所有任务, 按先后
        s.page("/openapi/taskpage", new ApiServer.Page() {
            @Override
            public String html(String path) {
                StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>任务</title>"
                        + "</head><body><h1>任务</h1><ol>");
                for (JsonElement t : TASKS) {
                    b.append("<li>").append(t.getAsJsonObject().get("title").getAsString()).append("</li>");
                }
                return b.append("</ol></body></html>").toString();
            }
        });
    }

    /**
     * The task as the signed-in user has it: its fields, its status, and "before": the task before it
     * while that one is not completed ("" otherwise).
     */
    private static JsonObject detail(ApiServer s, ApiServer.Call c, String id) throws ApiServer.Failure {
        Map<String, String> mine = states(s, c.myId());
        JsonObject task = null;
        String before = "";
        for (JsonElement e : TASKS) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(id)) {
                task = t.deepCopy();
            }
            if (t.get("next").getAsString().equals(id)) {
                before = t.get("id").getAsString();
            }
        }
        if (task == null) {
            throw new ApiServer.Failure("任务不存在");
        }
        task.addProperty("status", mine.containsKey(id) ? mine.get(id) : "notstarted");
        task.addProperty("before", "completed".equals(mine.get(before)) ? "" : before);
        return task;
    }

    private static JsonArray load() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(System.getProperty("basedir", "."),
                    "stubs", "server", "server", "data.json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("tasks");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
