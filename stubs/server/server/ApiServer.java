/*
 * Stand-in for the app's API server (http://<Settings.currentHost>/openapi/...), which cannot be had.
 * A small working replacement on 127.0.0.1 with an ephemeral port, started in-process by the tests and
 * Launch. Every answer is {"status": "SUCCESS"|"FAIL", "message": text or JSON text}, as the app's
 * ResultPair reads it, and is computed from what the server stores. The auth cookie
 * "apiuid=<uid>;apitoken=<token>" is checked on every path that acts for a user. It also stores the
 * files that the image-storage stand-in uploads (HTTP PUT) and serves them back (GET), standing in for
 * the image host. The areas of the app add their paths through Routes classes registered below.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {
    /** One path's logic: returns the message (a String as is, anything else as JSON). */
    public interface Route {
        Object handle(Call call) throws Failure;
    }

    /** A page's logic: returns the HTML at that path, or null when there is none (404). */
    public interface Page {
        String html(String path);
    }

    /** A refused request: answered as FAIL with this message. */
    public static class Failure extends Exception {
        final String status;

        public Failure(String message) {
            this("FAIL", message);
        }

        /** A refusal with another status than FAIL (e.g. INTERVAL: asked again too soon). */
        public Failure(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its parameters (query and form) and the user of its cookie, if the token is right. */
    public class Call {
        public final String path;
        public final Map<String, String> params;
        public final JsonObject user;

        Call(String path, Map<String, String> params, JsonObject user) {
            this.path = path;
            this.params = params;
            this.user = user;
        }

        public String param(String name) throws Failure {
            String v = params.get(name);
            if (v == null) {
                throw new Failure("缺少参数" + name);
            }
            return v;
        }

        public String opt(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        public long paramLong(String name) throws Failure {
            try {
                return Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                throw new Failure("参数错误" + name);
            }
        }

        public int optInt(String name, int def) {
            try {
                return Integer.parseInt(opt(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user, or a FAIL "请先登录" when the cookie's token is missing or wrong. */
        public JsonObject me() throws Failure {
            if (user == null) {
                throw new Failure("请先登录");
            }
            return user;
        }

        public long myId() throws Failure {
            return me().get("id").getAsLong();
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final Set<String> rawRoutes = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.serve(ex);
            }
        });
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        UserRoutes.register(s);
        SignRoutes.register(s);
        BoardRoutes.register(s);
        ArticleRoutes.register(s);
        ShopRoutes.register(s);
        CourseRoutes.register(s);
        WalletRoutes.register(s);
        ChatRoutes.register(s);
        DiaryRoutes.register(s);
        NtcRoutes.register(s);
        AlbumRoutes.register(s);
        OldSocialRoutes.register(s);
        TaskRoutes.register(s);
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** host:port, what Settings.currentHost is set to. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds a path under /openapi (matched without case, as DataCenter lowercases paths). */
    public void route(String path, Route route) {
        routes.put(("/openapi" + path).toLowerCase(), route);
    }

    /** Adds a path whose answer is the route's JSON itself, not wrapped in {status, message} (older screens). */
    public void rawRoute(String path, Route route) {
        route(path, route);
        rawRoutes.add(("/openapi" + path).toLowerCase());
    }

    /** Serves web pages (text/html, not the JSON answer) at the paths under a prefix. */
    public void page(String prefix, final Page page) {
        http.createContext(prefix, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String html;
                synchronized (store) {
                    html = page.html(ex.getRequestURI().getPath());
                }
                if (html == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
        });
    }

    /** The bytes stored at a path by an upload, or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if ("PUT".equals(method)) {
                files.put(path, body);
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            Route route = routes.get(path.toLowerCase());
            if (route == null) {
                byte[] f = files.get(path);
                if (f != null) {
                    send(ex, 200, "image/png", f);
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject user = userOfCookie(ex.getRequestHeaders().getFirst("Cookie"));
            JsonObject answer = new JsonObject();
            try {
                Object message;
                synchronized (store) {
                    message = route.handle(new Call(path, params, user));
                }
                if (rawRoutes.contains(path.toLowerCase())) {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(message).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer.addProperty("status", "SUCCESS");
                answer.addProperty("message", message instanceof String ? (String) message : gson.toJson(message));
            } catch (Failure f) {
                answer.addProperty("status", f.status);
                answer.addProperty("message", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject userOfCookie(String cookie) {
        if (cookie == null) {
            return null;
        }
        String uid = null;
        String token = null;
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("apiuid")) {
                uid = kv[1];
            } else if (kv.length == 2 && kv[0].equals("apitoken")) {
                token = kv[1];
            }
        }
        synchronized (store) {
            return store.userByToken(uid, token);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
        }
        ex.close();
    }

    /** The page-th slice (from 1) of a list, pagesize long. */
    public static JsonArray page(List<? extends JsonElement> all, int page, int pagesize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * pagesize);
        for (int i = from; i < Math.min(all.size(), from + pagesize); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** {"list": [...]} */
    public static JsonObject list(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("list", items);
        return o;
    }

    static <T> List<T> copy(List<T> l) {
        return new ArrayList<T>(l);
    }
}
