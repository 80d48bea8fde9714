/*
 * Fetches album data from the server and caches it, partly in static maps and partly in local
 * tables. Each network method returns postNoNetEvent's result when offline; otherwise it queues a
 * Volley request and returns true. The reply is reported as an event with the method's code,
 * sometimes with a page number as data. Likers and comments are cached per album id in LIKES and
 * COMMENTS. Discovery albums are kept as id lists per category in FEEDS, with the rows in the
 * album table. Categories are kept in CATAS. Getters return new lists, so callers cannot change
 * the caches.
 */
package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.data.dao.AlbumDao;
import com.sollatro.im.ace.data.table.Album;
import com.sollatro.im.ace.data.table.AlbumComment;
import com.sollatro.im.ace.data.table.AlbumLiker;
import com.sollatro.im.ace.data.table.AlbumBase;
import com.sollatro.im.ace.data.table.Cata;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.GsonUtils;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JGet;
import com.sollatro.im.ace.data.volley.JPost;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.util.VolleyUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.android.volley.Response;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品相关数据: 赞、赞过的人、评论、举报
 */
public class AlbumCenter extends DataCenter {
    /**
     * Endpoint paths that are passed to buildApiUrl.
     */
    public static final String LIKE_ALBUM_PATH = "/LikeAlbum";
    public static final String GET_ALBUM_LIKERS_PATH = "/GetAlbumLikers";
    public static final String GET_ALBUM_COMMENTS_PATH = "/GetAlbumComments";
    public static final String GET_ASK_ALBUMS_PATH = "/GetAskAlbums";
    public static final String GET_ALBUM_PATH = "/GetAlbum";
    public static final String REPORT_ALBUM_PATH = "/ReportAlbum";

    /**
     * 作品id -> 赞过的人 / 评论 (按服务器的顺序)
     */
    private static final Map<Long, List<AlbumLiker>> LIKES = new HashMap<Long, List<AlbumLiker>>();
    /**
     * Same shape as LIKES: page 1 replaces an album's list and later non-empty pages append to it.
     */
    private static final Map<Long, List<AlbumComment>> COMMENTS = new HashMap<Long, List<AlbumComment>>();

    /**
     * 赞一个作品(5015)
     */
    public static boolean like(long albumId) {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("albumid", albumId));
        // Only a result event is posted; none of the caches here are changed.
        return post(LIKE_ALBUM_PATH, params, 5015);
    }

    /**
     * 举报一个作品, 结果事件为code
     */
    public static boolean report(Diary diary, int code) {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("albumid", diary.getId()));
        // The event code comes from the caller. reportAlbum below uses the same path with the
        // fixed code 5010.
        return post(REPORT_ALBUM_PATH, params, code);
    }

    /**
     * Shared by like and both report methods. It sends the params and posts the raw status and
     * message under the code, without caching anything.
     */
    private static boolean post(String path, List<ParamPair> params, final int code) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(code);
        }
        VolleyUtils.addRequest(new JPost(buildApiUrl(path), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                postResultEvent(code, result.getStatus(), result.getMessage());
            }
        }, code));
        return true;
    }

    /**
     * 赞过作品的人, 第page页(5014, 数据为取到的页, 没有更多时为-1)
     */
    public static boolean fetchLikes(int page, long albumId) {
        // The anonymous TypeToken subclass keeps List<AlbumLiker> available at run time, so the
        // parser can build the right element class.
        return fetchRows(GET_ALBUM_LIKERS_PATH, page, albumId, new TypeToken<List<AlbumLiker>>() {
        }.getType(), LIKES, 5014);
    }

    public static List getLikes(long albumId) {
        // Returns a copy, which is empty if the album was never fetched.
        return copyOf(LIKES, albumId);
    }

    /**
     * 作品的评论, 第page页(5002, 数据同上)
     */
    public static boolean fetchComments(int page, long albumId) {
        return fetchRows(GET_ALBUM_COMMENTS_PATH, page, albumId, new TypeToken<List<AlbumComment>>() {
        }.getType(), COMMENTS, 5002);
    }

    public static List getComments(long albumId) {
        return copyOf(COMMENTS, albumId);
    }

    /**
     * A missing key yields a new empty list and never null. A present key is copied, so later
     * edits to the cache do not show through.
     */
    private static <T> List copyOf(Map<Long, List<T>> rows, long albumId) {
        List<T> list = rows.get(albumId);
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    /**
     * Generic page loader for likers and comments. For example, page 1 for album 8 replaces
     * into[8] with a fresh list, appends the rows and posts data 1. A later page with an empty
     * reply keeps the list and posts -1.
     */
    private static <T> boolean fetchRows(String path, final int page, final long albumId, final Type type,
                                         final Map<Long, List<T>> into, final int code) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(code);
        }
        // pageParams with DEFAULT_PAGE_COUNT supplies the paging parameters, and albumid is added
        // after them.
        List<ParamPair> params = pageParams(page, DEFAULT_PAGE_COUNT);
        params.add(new ParamPair("albumid", albumId));
        VolleyUtils.addRequest(new JGet(buildApiUrl(path), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                // Stays -1 on failure or on an empty page, which tells the screen there is nothing
                // more to load.
                int loaded = -1;
                if (isSuccessResult(result.getStatus())) {
                    List<T> rows = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"), type);
                    // Page 1 starts over. A later page also starts a list when none exists yet, so
                    // the get call below finds one.
                    if (page == 1 || !into.containsKey(albumId)) {
                        into.put(albumId, new ArrayList<T>());
                    }
                    // Only a non-empty page is appended and reported as loaded.
                    if (RvHelper.getSize(rows) > 0) {
                        into.get(albumId).addAll(rows);
                        loaded = page;
                    }
                }
                postResultEventWithData(code, result.getStatus(), result.getMessage(), loaded);
            }
        }, code));
        return true;
    }

    /**
     * 解析作品列表存入作品表, 作者另存为JSON文本
     */
    private static List<Album> saveAlbums(String message) {
        List<Album> albums = JSONUtils.fromJson(JSONUtils.getString(message, "list"),
                new TypeToken<List<Album>>() {
                }.getType());
        // Albums are saved one at a time, so a failure to serialise one author does not stop the
        // loop.
        for (int i = 0; i < RvHelper.getSize(albums); i++) {
            Album album = albums.get(i);
            try {
                // The nested author object is stored as JSON text in userStr. Any Throwable here
                // is logged and the album is still saved.
                album.setUserStr(GsonUtils.getInstance().toJson(album.usero, User.class));
            } catch (Throwable e) {
                LogUtils.e(e);
            }
            new AlbumDao().safeSave(album);
        }
        // Returned so fetchAlbums can record the ids in FEEDS.
        return albums;
    }

    /**
     * 一个问题下的作品, 第page页, 存入作品表(5013, 数据为取到的页)
     */
    public static boolean fetchByAsk(final int page, long askId) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(5013);
        }
        List<ParamPair> params = pageParams(page, DEFAULT_PAGE_COUNT);
        params.add(new ParamPair("askid", askId));
        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_ASK_ALBUMS_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    // The parsed albums are not kept in any map, so readers for a question go to
                    // the album table.
                    saveAlbums(result.getMessage());
                }
                // Unlike fetchAlbums, the data is the requested page even when the reply fails or
                // is empty.
                postResultEventWithData(5013, result.getStatus(), result.getMessage(), page);
            }
        }, 5013));
        return true;
    }

    /**
     * 重新取一个作品, 存入日记表(5012)
     */
    public static boolean refresh(long albumId) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(5012);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("albumid", albumId));
        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_ALBUM_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    // The single-album reply is parsed as a Diary and saved through DiaryCenter,
                    // not into the album table.
                    Diary diary = JSONUtils.fromJson(result.getMessage(), Diary.class);
                    if (diary != null) {
                        DiaryCenter.save(diary);
                    }
                }
                postResultEvent(5012, result.getStatus(), result.getMessage());
            }
        }, 5012));
        return true;
    }

    public static final String GET_ALBUMS_PATH = "/GetAlbums";
    public static final String GET_CATAS_PATH = "/GetCatas";

    /**
     * 发现页: 分类id -> 各页取到的作品id (按服务器的顺序); 作品本身存在作品表
     */
    private static final Map<Integer, List<Long>> FEEDS = new HashMap<Integer, List<Long>>();
    /**
     * Holds the last non-empty category list from the server and stays empty until fetchCatas
     * succeeds.
     */
    private static final List<Cata> CATAS = new ArrayList<Cata>();

    /**
     * 一个分类的作品, 第page页, 存入作品表(5006, 数据为取到的页, 没有更多时为-1)
     */
    public static boolean fetchAlbums(final int page, final int cataId) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(5006);
        }
        List<ParamPair> params = pageParams(page, DEFAULT_PAGE_COUNT);
        params.add(new ParamPair("cataid", cataId));
        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_ALBUMS_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                // Stays -1 unless at least one album came back.
                int loaded = -1;
                if (isSuccessResult(result.getStatus())) {
                    List<Album> albums = saveAlbums(result.getMessage());
                    // Same reset rule as fetchRows: page 1, or a category with no list yet, gets a
                    // fresh id list.
                    if (page == 1 || !FEEDS.containsKey(cataId)) {
                        FEEDS.put(cataId, new ArrayList<Long>());
                    }
                    List<Long> ids = FEEDS.get(cataId);
                    for (int i = 0; i < RvHelper.getSize(albums); i++) {
                        Album album = albums.get(i);
                        // Ids already listed are skipped, so overlapping pages do not duplicate
                        // items. For example, if page 1 held 4 and 5 and page 2 returns 5 and 6,
                        // only 6 is added.
                        if (!ids.contains(album.getId())) {
                            ids.add(album.getId());
                        }
                        // Set on each pass, so one returned album makes the page count as loaded
                        // even when all its ids were duplicates.
                        loaded = page;
                    }
                }
                postResultEventWithData(5006, result.getStatus(), result.getMessage(), loaded);
            }
        }, 5006));
        return true;
    }

    /**
     * 一个分类已取到的作品, 从作品表读出(删掉的不再有)
     */
    public static List getAlbums(int cataId) {
        List<Album> albums = new ArrayList<Album>();
        List<Long> ids = FEEDS.get(cataId);
        AlbumDao dao = new AlbumDao();
        for (int i = 0; i < RvHelper.getSize(ids); i++) {
            // Rows are read one by one in FEEDS order. An id whose row is gone is skipped, so the
            // result can be shorter than the id list.
            Album album = dao.queryOneByAttr("id", ids.get(i));
            if (album != null) {
                albums.add(album);
            }
        }
        return albums;
    }

    /**
     * 作品的分类(5011)
     */
    public static boolean fetchCatas() {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(5011);
        }
        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_CATAS_PATH), new ArrayList<ParamPair>(), new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    List<Cata> catas = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"),
                            new TypeToken<List<Cata>>() {
                            }.getType());
                    // An empty or missing list keeps the old categories. CATAS is cleared only
                    // here, just before it is refilled.
                    if (RvHelper.getSize(catas) > 0) {
                        CATAS.clear();
                        CATAS.addAll(catas);
                    }
                }
                postResultEvent(5011, result.getStatus(), result.getMessage());
            }
        }, 5011));
        return true;
    }

    public static List<Cata> getCatas() {
        // Returns a copy so callers cannot change CATAS.
        return new ArrayList<Cata>(CATAS);
    }

    /**
     * 举报一个作品(5010)
     */
    public static boolean reportAlbum(AlbumBase album) {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("albumid", album.getId()));
        // Same endpoint as report, with the fixed code 5010, and it takes any AlbumBase rather
        // than a Diary.
        return post(REPORT_ALBUM_PATH, params, 5010);
    }
}
