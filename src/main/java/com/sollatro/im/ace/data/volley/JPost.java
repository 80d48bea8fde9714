/*
 * Sends parameters as a form body. Volley asks getParams for the map when it encodes the body, and
 * this method builds that map from the pair list.
 */
package com.sollatro.im.ace.data.volley;

import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST请求: 参数以表单提交
 */
public class JPost extends JRequest {
    public JPost(String url, List<ParamPair> params, Response.Listener<ResultPair> listener, int eventCode) {
        super(Method.POST, url, params, listener, eventCode);
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        if (params != null) {
            for (ParamPair p : params) {
                // A HashMap keeps one value per name, so a repeated name keeps its last pair, and
                // the original order of the pairs is lost.
                map.put(p.getName(), p.getValue());
            }
        }
        return map;
    }
}
