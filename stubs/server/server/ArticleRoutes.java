/*
 * The API server stand-in's article paths (画报): the articles the operator publishes, read from the
 * "articles" section of the data file it ships (data.json beside this file), listed a page at a
 * time; and each article's web page, built from the stored article.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArticleRoutes {
    /** The published articles, newest first, as the data file has them (with their page text). */
    public static final List<JsonObject> ARTICLES = load();

    static void register(final ApiServer s) {
        // 文章列表: {"list": [...]}, 第page页, 每页pagesize篇
        s.route("/GetArticleList", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject a : ARTICLES) {
                    rows.add(row(a));
                }
                return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 15)));
            }
        });
        // 文章页: /openapi/viewarticle/<id>, the link the app builds for an article
        s.page("/openapi/viewarticle/", new ApiServer.Page() {
            @Override
            public String html(String path) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                for (JsonObject a : ARTICLES) {
                    if (a.get("id").getAsString().equals(id)) {
                        return page(a);
                    }
                }
                return null;
            }
        });
    }

    /** An article as the list row: its fields without the page text, and createtime in ms. */
    private static JsonObject row(JsonObject a) {
        JsonObject r = a.deepCopy();
        r.remove("content");
        try {
            r.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .parse(a.get("created").getAsString()).getTime());
        } catch (ParseException e) {
            r.addProperty("createtime", 0);
        }
        return r;
    }

    private static String page(JsonObject a) {
        StringBuilder b = new StringBuilder();
        String title = esc(a.get("title").getAsString());
        b.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1><p class=\"meta\">")
                .append(esc(a.get("name").getAsString())).append(" · ")
                .append(esc(a.get("created").getAsString())).append("</p>");
        for (JsonElement p : a.getAsJsonArray("content")) {
            b.append("<p>").append(esc(p.getAsString())).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static List<JsonObject> load() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(System.getProperty("basedir", "."),
                    "stubs", "server", "server", "data.json")), StandardCharsets.UTF_8);
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("articles")) {
                out.add(e.getAsJsonObject());
            }
            return out;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
