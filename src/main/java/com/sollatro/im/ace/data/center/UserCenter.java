package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.data.dao.UserDao;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JGet;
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

    public static final String GET_USER_INFO_PATH = "/GetUserInfo";

    /**
     * 获取某个用户的资料, 存入本地用户表; 结果以uid为键(6004)
     */
    public static boolean fetchUser(final long uid) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(6004);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("uid", uid));
        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_USER_INFO_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    new UserDao().safeSave(JSONUtils.fromJson(result.getMessage(), User.class));
                }
                postKeyedResultEvent(BusUtils.join(uid), 6004, result.getStatus(), result.getMessage());
            }
        }, 6004));
        return true;
    }
}
