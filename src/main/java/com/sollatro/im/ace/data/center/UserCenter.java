package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JPost;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.util.VolleyUtils;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相关数据
 */
public class UserCenter extends DataCenter {
    public static final String UPLOAD_DEVICE_TOKEN_PATH = "/UploadDeviceToken";

    /**
     * 上传推送的设备号(6019)
     */
    public static boolean uploadDeviceToken(String token) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(6019);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("devicetoken", token));
        VolleyUtils.addRequest(new JPost(buildApiUrl(UPLOAD_DEVICE_TOKEN_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                postResultEvent(6019, result.getStatus(), result.getMessage());
            }
        }, 6019));
        return true;
    }
}
