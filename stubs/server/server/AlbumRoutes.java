/*
 * The API server stand-in's album feed (发现): the categories the operator publishes (the "catas"
 * section of data.json beside this file) and the albums of all users a page at a time, newest first,
 * read from the one album store, DiaryRoutes.albums(server). Category 0 (更新) is every album, 1000
 * (关注) the albums of the users the signed-in user follows, any other the albums whose words name
 * the category (e.g. "素描").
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
import java.util.List;

public class AlbumRoutes {
    public static final long ALL = 0;
    public static final long FOLLOWED = 1000;

    /** The published categories, in the data file's order. */
    public static final JsonArray CATAS = load();

    static void register(final ApiServer s) {
        final DiaryRoutes.Albums albums = DiaryRoutes.albums(s);

        s.route("/GetCatas", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) {
                return ApiServer.list(CATAS.deepCopy());
            }
        });

        // 一个分类的作品, 新写的在前, 分页
        s.route("/GetAlbums", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long cataid = c.params.containsKey("cataid") ? c.paramLong("cataid") : ALL;
                String name = nameOf(cataid);
                long viewer = c.user == null ? 0 : c.user.get("id").getAsLong();
                List<JsonElement> rows = new ArrayList<JsonElement>();
                for (int i = albums.rows.size() - 1; i >= 0; i--) {
                    JsonObject a = albums.rows.get(i);
                    boolean in = cataid == ALL
                            || (cataid == FOLLOWED ? albums.follows(viewer, a.get("creator").getAsLong())
                            : a.get("title").getAsString().contains(name));
                    if (in) {
                        rows.add(albums.shown(s.store, a, viewer));
                    }
                }
                return ApiServer.list(ApiServer.page(rows, c.optInt("page", 1), c.optInt("pagesize", 15)));
            }
        });
    }

    private static String nameOf(long cataid) throws ApiServer.Failure {
        for (JsonElement e : CATAS) {
            if (e.getAsJsonObject().get("id").getAsLong() == cataid) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new ApiServer.Failure("分类不存在");
    }

    private static JsonArray load() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(System.getProperty("basedir", "."),
                    "stubs", "server", "server", "data.json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("catas");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
