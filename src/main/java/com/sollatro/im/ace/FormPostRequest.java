/*
 * A Volley request that sends the given name-value pairs as a form, with ApiUtils' sign-in cookie
 * in its headers. The listener gets whatever JSON value the body parses to. Caching is off, so
 * each request goes to the network. The caller picks T, and it must match the body's top-level
 * JSON type.
 */
package com.sollatro.im.ace;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sollatro.im.ace.data.util.ApiUtils;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版页面的表单请求: 带登录cookie, 返回的正文解析为监听要的JSONObject或JSONArray
 */
public class FormPostRequest<T> extends Request<T> {
    private final List<? extends NameValuePair> params;
    private final Response.Listener<T> listener;

    public FormPostRequest(int method, String url, List<? extends NameValuePair> params,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", ApiUtils.getAuthCookie());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> form = new HashMap<String, String>();
        // A null list sends an empty form, and a name given twice keeps its last value.
        if (params != null) {
            for (NameValuePair pair : params) {
                form.put(pair.getName(), pair.getValue());
            }
        }
        return form;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type, falling back to UTF-8 when none
            // is given.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // nextValue picks a JSONObject, JSONArray or plain value from the body's first token.
            // The null cache entry keeps the answer out of the cache.
            return Response.success((T) new JSONTokener(body).nextValue(), null);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
