/*
 * Keeps each user's diaries in the diary table and mirrors them into one shared list per user. The
 * list is refilled in place after every successful fetch. The fetch methods share requestDiaries,
 * which saves each returned diary through save and then calls getDiaries to refresh the shared
 * list before posting an event keyed by the user id. Create and update share postDiary. Delete
 * removes the row from both the diary and album tables. New diaries carry millisecond times, and
 * the server is sent seconds.
 */
package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.data.dao.AlbumDao;
import com.sollatro.im.ace.data.dao.DiaryDao;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.data.table.AlbumBase;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日记相关数据: 用户的日记按创建时间新的在前, 缓存在日记表; 时间参数以秒为单位
 */
public class DiaryCenter extends DataCenter {
    public static final String CREATE_DIARY_PATH = "/CreateDiary";
    public static final String UPDATE_DIARY_PATH = "/UpdateDiary";
    public static final String DELETE_DIARY_PATH = "/DeleteDiary";
    public static final String GET_DIARIES_PATH = "/GetUserDiaries";
    public static final String GET_DIARIES_BY_DATE_PATH = "/GetUserDiariesByDate";

    /**
     * 每个用户一份日记列表; 翻页控件持有它, 新数据到达时原地更新
     */
    private static final Map<Long, List<Diary>> DIARIES = new HashMap<Long, List<Diary>>();

    /**
     * Orders diaries by createTime, largest first. For times 300 and 200 it returns -1, so 300
     * sorts ahead; equal times give 0.
     */
    private static final Comparator<Diary> NEWEST_FIRST = new Comparator<Diary>() {
        @Override
        public int compare(Diary a, Diary b) {
            return a.getCreateTime() == b.getCreateTime() ? 0 : (a.getCreateTime() > b.getCreateTime() ? -1 : 1);
        }
    };

    /**
     * 还没保存的新日记, 时间为现在
     */
    public static Diary newDiary() {
        Diary diary = new Diary();
        // Marked fake until the server has stored it.
        diary.setFake(true);
        // Uses milliseconds. createDiary and updateDiary divide by 1000 before sending.
        diary.setCreateTime(System.currentTimeMillis());
        return diary;
    }

    /**
     * 某个用户缓存的日记, 新的在前
     */
    public static List<Diary> getDiaries(long uid) {
        // Creates the per-user list only once and then keeps the same object, so anything holding
        // it sees later refreshes.
        List<Diary> list = DIARIES.get(uid);
        if (list == null) {
            list = new ArrayList<Diary>();
            DIARIES.put(uid, list);
        }
        // Rereads the table on every call, so the result matches what is stored now, not only what
        // the last request returned.
        List<Diary> stored = new DiaryDao().queryByAttr("creator", uid);
        Collections.sort(stored, NEWEST_FIRST);
        // Clears and refills the existing list instead of replacing it in the map. Holders of the
        // reference get the new contents without fetching it again.
        list.clear();
        list.addAll(stored);
        return list;
    }

    /**
     * 最新的一页(5007, 事件名为uid): 替换该用户缓存的日记
     */
    public static boolean requestLatest(long uid) {
        return requestDiaries(GET_DIARIES_PATH, uid, null, 5007);
    }

    /**
     * 某个时间(秒)之前的一页(5008, 事件名为uid); 消息为取到的条数
     */
    public static boolean requestBefore(long before, long uid) {
        return requestDiaries(GET_DIARIES_PATH, uid, new ParamPair("before", before), 5008);
    }

    /**
     * 从某天(秒)起到最新的日记, 以及那天之前的一页(5009, 事件名为uid)
     */
    public static boolean requestByDate(long time, long uid) {
        return requestDiaries(GET_DIARIES_BY_DATE_PATH, uid, new ParamPair("time", time), 5009);
    }

    /**
     * Sends uid and page size, plus one optional condition (before or time, in seconds). The three
     * public request methods differ only in path, condition and event code.
     */
    private static boolean requestDiaries(String path, final long uid, ParamPair condition, final int code) {
        if (NetUtils.isOffline()) {
            // The no-network event is keyed by uid just like a real result, so per-user listeners
            // also receive it.
            return postNoNetKeyed(uid, code);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("uid", uid));
        params.add(new ParamPair("pagesize", DEFAULT_PAGE_COUNT));
        if (condition != null) {
            params.add(condition);
        }
        VolleyUtils.addRequest(new JGet(buildApiUrl(path), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                String message = result.getMessage();
                if (isSuccessResult(result.getStatus())) {
                    List<Diary> diaries = JSONUtils.fromJson(JSONUtils.getString(message, "list"),
                            new TypeToken<List<Diary>>() {
                            }.getType());
                    // Only the latest-page request clears this user's stored diaries first. The
                    // before and by-date requests add to what is already stored.
                    if (code == 5007) {
                        new DiaryDao().deleteByAttr("creator", uid);
                    }
                    int count = RvHelper.getSize(diaries);
                    for (int i = 0; i < count; i++) {
                        save(diaries.get(i));
                    }
                    // Refreshes the shared list from the table after saving, so it includes rows
                    // from earlier pages, sorted newest first.
                    getDiaries(uid);
                    // On success the message becomes the row count, so 3 diaries give "3". On
                    // failure the server's message is passed through.
                    message = String.valueOf(count);
                }
                // The event is keyed by uid, so a listener for one user is not triggered by
                // another user's fetch.
                postKeyedResultEvent(BusUtils.join(uid), code, result.getStatus(), message);
            }
        }, code));
        return true;
    }

    /**
     * 保存新日记(9003): 图片已上传(diary.url), 宽高为上传的图片的
     */
    public static boolean createDiary(DiaryRough rough, int width, int height) {
        AlbumBase diary = rough.getDiary();
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("url", diary.getUrl()));
        params.add(new ParamPair("title", diary.getTitle()));
        // Sends seconds. For example, a createTime of 90,500 ms is sent as 90.
        params.add(new ParamPair("time", diary.getCreateTime() / 1000L));
        params.add(new ParamPair("width", width));
        params.add(new ParamPair("height", height));
        return postDiary(CREATE_DIARY_PATH, params, 9003);
    }

    /**
     * 修改日记的文字与时间(9005)
     */
    public static boolean updateDiary(DiaryRough rough) {
        AlbumBase diary = rough.getDiary();
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("id", diary.getId()));
        params.add(new ParamPair("title", diary.getTitle()));
        params.add(new ParamPair("time", diary.getCreateTime() / 1000L));
        return postDiary(UPDATE_DIARY_PATH, params, 9005);
    }

    /**
     * The server replies with the stored diary. It is parsed and saved locally so the table holds
     * the server's copy. The event is posted on both success and failure.
     */
    private static boolean postDiary(String path, List<ParamPair> params, final int code) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(code);
        }
        VolleyUtils.addRequest(new JPost(buildApiUrl(path), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    Diary diary = JSONUtils.fromJson(result.getMessage(), Diary.class);
                    if (diary != null) {
                        save(diary);
                    }
                }
                postResultEvent(code, result.getStatus(), result.getMessage());
            }
        }, code));
        return true;
    }

    /**
     * 删除日记(9004)
     */
    public static boolean delete(Diary diary) {
        // Uses event 9004; deleteDiary lets callers choose another code.
        return deleteDiary(diary.getId(), 9004);
    }

    /**
     * 删除日记, 结果事件为code
     */
    public static boolean deleteDiary(final long id, final int code) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(code);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("id", id));
        VolleyUtils.addRequest(new JPost(buildApiUrl(DELETE_DIARY_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    // The same id is removed from both the diary and album tables, and only after
                    // the server reports success.
                    new DiaryDao().deleteByAttr("id", id);
                    new AlbumDao().deleteByAttr("id", id);
                }
                postResultEvent(code, result.getStatus(), result.getMessage());
            }
        }, code));
        return true;
    }

    /**
     * 存入日记表; 作者对象以JSON存在userStr
     */
    static void save(Diary diary) {
        try {
            // If serializing the author fails, the error is logged and the diary is still saved,
            // with userStr left as it was.
            if (diary.usero != null) {
                diary.setUserStr(GsonUtils.getInstance().toJson(diary.usero, User.class));
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        new DiaryDao().safeSave(diary);
    }

    /**
     * Keyed variant of the no-network event, using RESULT_FAIL and the no_net string resource.
     */
    private static boolean postNoNetKeyed(long uid, int code) {
        return postEventWithResId(BusUtils.join(uid), code, RESULT_FAIL, R.string.no_net);
    }
}
