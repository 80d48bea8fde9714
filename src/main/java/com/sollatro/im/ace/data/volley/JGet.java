/*
 * Builds a GET request by appending every parameter to the URL's query string, then hands the rest
 * to JRequest.
 */
package com.sollatro.im.ace.data.volley;

import android.net.Uri;

import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.android.volley.Response;

import java.util.List;

/**
 * GET请求: 参数拼在地址后
 */
public class JGet extends JRequest {
    public JGet(String url, List<ParamPair> params, Response.Listener<ResultPair> listener, int eventCode) {
        // withQuery is static because it runs inside the super call, before the object exists. The
        // same params are still stored in JRequest.
        super(Method.GET, withQuery(url, params), params, listener, eventCode);
    }

    private static String withQuery(String url, List<ParamPair> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (ParamPair p : params) {
                // Uri.Builder encodes each name and value. ParamPair.getValue has already turned a
                // null value into empty text.
                builder.appendQueryParameter(p.getName(), p.getValue());
            }
        }
        return builder.build().toString();
    }
}
