/*
 * Base for the app's API requests. It adds the auth cookie header and decodes the response body
 * into a ResultPair with the shared Gson. Success and failure both reach one listener: a network
 * or parse failure goes through the error listener, which gives the same listener a FAIL result
 * with a connection-error message. Each request is tagged with its event code, bypasses the cache
 * and is tried only once.
 */
package com.sollatro.im.ace.data.volley;

import com.sollatro.im.ace.data.util.ApiUtils;
import com.sollatro.im.ace.data.util.GsonUtils;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.apkfuns.logutils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口请求: 带登录cookie, 返回解析为ResultPair; 网络错误也以FAIL交给同一个监听
 */
public abstract class JRequest extends Request<ResultPair> {
    /**
     * Kept for subclasses: JGet also puts them into the URL, and JPost turns them into the form
     * body.
     */
    protected final List<ParamPair> params;
    private final Response.Listener<ResultPair> listener;

    protected JRequest(int method, String url, List<ParamPair> params,
                       final Response.Listener<ResultPair> listener, int eventCode) {
        // The error listener is built inside the super call, so it captures the constructor's
        // listener argument rather than the field, which is not yet set.
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(error);
                listener.onResponse(new ResultPair("FAIL", "连接错误"));
            }
        });
        this.params = params;
        this.listener = listener;
        // 以事件码为标记, 可按事件取消
        setTag(eventCode);
        setShouldCache(false);
        // A 10000 ms timeout, 0 retries and a backoff multiplier of 1, so each request is
        // attempted once.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // The cookie is read from ApiUtils on every send, so it reflects the login state at that
        // moment.
        headers.put("Cookie", ApiUtils.getAuthCookie());
        return headers;
    }

    @Override
    protected Response<ResultPair> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 as the fallback when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            ResultPair result = GsonUtils.getInstance().fromJson(json, ResultPair.class);
            // Gson returns null for an empty body, so an empty reply becomes FAIL with an empty
            // message.
            if (result == null) {
                result = new ResultPair("FAIL", "");
            }
            // No cache entry is passed, which matches setShouldCache(false).
            return Response.success(result, null);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyError(e));
        } catch (RuntimeException e) {
            // Malformed JSON makes Gson throw a RuntimeException. It is wrapped as a VolleyError,
            // so the listener receives the FAIL connection-error result.
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(ResultPair response) {
        listener.onResponse(response);
    }
}
