/*
 * Fetches three paged notice lists from the server and stores all of them in one notice table,
 * tagging each row with ntcType so the lists can be read back separately. The three public fetch
 * methods route through fetch with their own path, list type and event code. The get methods read
 * rows from the table by ntcType. showNotices opens the notice screen from the application
 * context.
 */
package com.sollatro.im.ace.data.center;

import android.content.Intent;

import com.sollatro.im.ace.data.dao.NtfBaseDao;
import com.sollatro.im.ace.data.table.NtfBase;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.GsonUtils;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JGet;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.ui.actvt.NtfActvt;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.util.VolleyUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.android.volley.Response;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 通知相关数据: 消息列表(赞与通知的汇总、留言与回复), 赞, 其他通知(关注).
 * 三个列表存在同一张通知表里, 以 ntcType 区分.
 */
public class NtcCenter extends DataCenter {
    public static final String GET_NOTICES_PATH = "/GetNotices";
    public static final String GET_LIKE_NOTICES_PATH = "/GetLikeNotices";
    public static final String GET_NORMAL_NOTICES_PATH = "/GetNormalNotices";

    /**
     * 通知的对象类型(objtype): 赞, 其他通知, 留言与回复(objid 为留言id)
     */
    public static final int OBJ_LIKE = 1;
    public static final int OBJ_NORMAL = 2;
    public static final int OBJ_BOARD = 3;

    /**
     * 通知表中的列表(ntcType)
     */
    public static final int NTC_NOTICES = 1;
    public static final int NTC_LIKES = 2;
    public static final int NTC_NORMALS = 3;

    /**
     * 消息列表, 第page页(1703, 数据为取到的页, 没有更多时为-1)
     */
    public static boolean requestPage(int page) {
        // Event 1703 carries the page that was loaded, or -1.
        return fetch(GET_NOTICES_PATH, page, NTC_NOTICES, 1703);
    }

    /**
     * 赞, 第page页(1702)
     */
    public static boolean fetchLikes(int page) {
        return fetch(GET_LIKE_NOTICES_PATH, page, NTC_LIKES, 1702);
    }

    /**
     * 其他通知, 第page页(1701)
     */
    public static boolean fetchNormals(int page) {
        return fetch(GET_NORMAL_NOTICES_PATH, page, NTC_NORMALS, 1701);
    }

    /**
     * Reads straight from the table with no explicit ordering.
     */
    public static List getNotices() {
        return new NtfBaseDao().queryByAttr("ntcType", NTC_NOTICES);
    }

    public static List getLikeList() {
        return new NtfBaseDao().queryByAttr("ntcType", NTC_LIKES);
    }

    public static List getNormalList() {
        return new NtfBaseDao().queryByAttr("ntcType", NTC_NORMALS);
    }

    /**
     * 打开消息列表(主页标题的长按)
     */
    public static void showNotices() {
        DrawApp app = DrawApp.get();
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        app.startActivity(new Intent(app, NtfActvt.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean fetch(String path, final int page, final int ntcType, final int code) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(code);
        }
        List<ParamPair> params = pageParams(page, DEFAULT_PAGE_COUNT);
        VolleyUtils.addRequest(new JGet(buildApiUrl(path), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                // Stays -1 unless at least one row is saved, so a failure or an empty page reports
                // -1.
                int loaded = -1;
                if (isSuccessResult(result.getStatus())) {
                    List<NtfBase> rows = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"),
                            new TypeToken<List<NtfBase>>() {
                            }.getType());
                    NtfBaseDao dao = new NtfBaseDao();
                    if (page == 1) {
                        // Page 1 clears only this list's rows, and only on success, even when the
                        // page comes back empty.
                        dao.deleteByAttr("ntcType", ntcType);
                    }
                    for (int i = 0; i < RvHelper.getSize(rows); i++) {
                        NtfBase ntf = rows.get(i);
                        // Tags each row with its list so the three lists can share one table.
                        ntf.setNtcType(ntcType);
                        try {
                            // The user is stored as JSON text. A serialization error is logged and
                            // the row is still saved.
                            ntf.setUserStr(GsonUtils.getInstance().toJson(ntf.getUser(), User.class));
                        } catch (Throwable e) {
                            LogUtils.e(e);
                        }
                        dao.safeSave(ntf);
                        // For example, page 2 with 4 rows reports 2, and page 2 with 0 rows
                        // reports -1. Unlike articles, an empty page 1 also reports -1.
                        loaded = page;
                    }
                }
                // Posted on failure as well, with the server's message and -1.
                postResultEventWithData(code, result.getStatus(), result.getMessage(), loaded);
            }
        }, code));
        return true;
    }
}
