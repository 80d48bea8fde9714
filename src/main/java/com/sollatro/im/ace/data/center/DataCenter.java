/*
 * Static helpers that the data-center subclasses call from request listeners and from their
 * test-mode and offline early returns. Each post helper wraps its arguments in a MainEvent, sends
 * it through EventBus.getDefault() and returns true, so callers can return its value directly.
 * Variants taking a key build keyed events, letting listeners filter by a key such as a joined
 * uid. Status checks compare case-insensitively against the RESULT constants.
 */
package com.sollatro.im.ace.data.center;

import android.text.TextUtils;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.util.ApiUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.ui.app.DrawApp;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 数据中心基类：拼接接口地址并发出结果事件。
 */
public class DataCenter {
    /**
     * Compared with equalsIgnoreCase, so a server status of "success" also counts as success.
     */
    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_FAIL = "FAIL";
    public static final String RESULT_LIKED = "LIKED";
    public static final int DEFAULT_PAGE_COUNT = 15;
    public static final int DEFAULT_LIST_SIZE = 15;

    public static final int DEFAULT_RETRY_COUNT = 6;
    /**
     * A status equal to this, in any case, counts as neither success nor failure in
     * isFailureResult.
     */
    private static final String intervalKey = "interval";

    /**
     * 分页参数: 第 page 页, 每页 pageSize 条
     */
    protected static List<ParamPair> pageParams(int page, int pageSize) {
        // For example, pageParams(2, 15) yields page=2 then pagesize=15.
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("page", page));
        params.add(new ParamPair("pagesize", pageSize));
        return params;
    }

    public static String buildApiUrl(String path) {
        // An empty or null path yields the base alone; otherwise the path is lowercased and
        // appended, so "/LeaveMessage" becomes base plus "/leavemessage".
        return ApiUtils.getOpenApiUrl() + (TextUtils.isEmpty(path) ? "" : path.toLowerCase());
    }

    public static boolean postEvent(int code, Object data) {
        EventBus.getDefault().post(new MainEvent(code, data));
        return true;
    }

    public static boolean postEventWithResString(int code, String status, int resId) {
        // The resource id is resolved to text through the app context when the event is posted.
        EventBus.getDefault().post(new MainEvent(code, status, DrawApp.get().getString(resId)));
        return true;
    }

    public static boolean postResultEvent(int code, String status, String message) {
        EventBus.getDefault().post(new MainEvent(code, status, message));
        return true;
    }

    public static boolean postResultEventWithData(int code, String status, String message, Object data) {
        EventBus.getDefault().post(new MainEvent(code, status, message, data));
        return true;
    }

    public static boolean postSuccessEventForKey(String key, int code) {
        EventBus.getDefault().post(new MainEvent(key, code, RESULT_SUCCESS, ""));
        return true;
    }

    public static boolean postEventWithResId(String key, int code, String status, int resId) {
        EventBus.getDefault().post(new MainEvent(key, code, status, DrawApp.get().getString(resId)));
        return true;
    }

    public static boolean postKeyedResultEvent(String key, int code, String status, String message) {
        EventBus.getDefault().post(new MainEvent(key, code, status, message));
        return true;
    }

    public static boolean postKeyedResultEventWithData(String key, int code, String status, String message, Object data) {
        EventBus.getDefault().post(new MainEvent(key, code, status, message, data));
        return true;
    }

    public static String normalizeApiUrl(String url) {
        // Empty or null input returns an empty string rather than the bare base URL.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.startsWith(ApiUtils.getOpenApiUrl())) {
            // A URL already starting with the base is lowercased whole, base included; any other
            // value is treated as a path and appended to the base.
            return url.toLowerCase();
        }

        return buildApiUrl(url);
    }

    public static boolean postKeyedEvent(String key, int code) {
        EventBus.getDefault().post(new MainEvent(key, code));
        return true;
    }

    public static boolean postCodeEvent(int code) {
        EventBus.getDefault().post(new MainEvent(code));
        return true;
    }

    public static boolean isSuccessResult(String status) {
        return RESULT_SUCCESS.equalsIgnoreCase(status);
    }

    public static boolean postSuccessCodeEvent(int code) {
        EventBus.getDefault().post(new MainEvent(code, RESULT_SUCCESS, ""));
        return true;
    }

    public static boolean isLikedResult(String status) {
        return RESULT_LIKED.equalsIgnoreCase(status);
    }

    /**
     * Shows the no-network message and returns true when offline, so callers can stop early on
     * that result.
     */
    public static boolean alertIfOffline() {
        boolean noNet = NetUtils.isOffline();
        if (noNet) {
            SMsg.show(R.string.no_net);
        }
        return noNet;
    }

    public static long getCurrentUid() {
        return DrawApp.get().getUid();
    }

    public static boolean postNoNetEvent(int code) {
        return postEventWithResString(code, RESULT_FAIL, R.string.no_net);
    }

    public static boolean isIntervalKey(String key) {
        return intervalKey.equalsIgnoreCase(key);
    }

    public static boolean isFailureResult(String status) {
        // For example, "FAIL" and null give true, while "SUCCESS" and "interval" give false.
        return !isSuccessResult(status) && !isIntervalKey(status);
    }

}
