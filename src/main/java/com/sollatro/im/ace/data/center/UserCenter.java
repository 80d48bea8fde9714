/*
 * Static request helpers for the signed-in user's profile, follows, fans and followings. Each call
 * that goes to the network first checks NetUtils.isOffline. If offline it posts a failure event
 * under its numeric code and returns that result. Otherwise it queues a Volley request through
 * VolleyUtils and returns true at once, and the listener later posts a result event with the same
 * code. A successful profile response is parsed into a User and written to the user table; if it
 * is the logged-in user, saveMe also updates SpAssist. Fans are stored in the fan table under the
 * current uid, while followings live only in the in-memory STARS list, which is guarded by its own
 * lock.
 */
package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.data.dao.FanUserDao;
import com.sollatro.im.ace.data.dao.UserDao;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.data.table.FanUser;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JGet;
import com.sollatro.im.ace.data.volley.JPost;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.util.VolleyUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用户相关数据
 */
public class UserCenter extends DataCenter {
    /**
     * Relative endpoint passed to buildApiUrl; the other path constants follow the same pattern.
     */
    public static final String UPLOAD_DEVICE_TOKEN_PATH = "/UploadDeviceToken";

    /**
     * 上传推送的设备号(6019)
     */
    public static boolean uploadDeviceToken(String token) {
        // No request is queued when offline; the caller gets whatever postNoNetEvent returns
        // instead of true.
        if (NetUtils.isOffline()) {
            return postNoNetEvent(6019);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("devicetoken", token));
        // The listener only forwards status and message as event 6019; nothing is stored locally.
        VolleyUtils.addRequest(new JPost(buildApiUrl(UPLOAD_DEVICE_TOKEN_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                postResultEvent(6019, result.getStatus(), result.getMessage());
            }
        }, 6019));
        // True only means the request was queued; whether the upload worked arrives later as event
        // 6019.
        return true;
    }

    public static final String GET_USER_INFO_PATH = "/GetUserInfo";
    public static final String UPDATE_NICKNAME_PATH = "/UpdateNickname";
    public static final String UPDATE_GENDER_PATH = "/UpdateGender";
    public static final String UPDATE_INTRO_PATH = "/UpdateIntro";
    public static final String UPDATE_AVATAR_PATH = "/UpdateAvatar";
    public static final String SEND_FEEDBACK_PATH = "/SendFeedback";

    /**
     * 获取用户信息(6004, 事件名为uid): 存入用户表; 是自己时同时更新登录的用户
     */
    public static boolean fetchUser(final long uid) {
        if (NetUtils.isOffline()) {
            // The offline event is keyed by BusUtils.join(uid) so it reaches the same subscribers
            // as the keyed result below. That is why it builds the event from R.string.no_net
            // instead of calling postNoNetEvent.
            return postEventWithResId(BusUtils.join(uid), 6004, RESULT_FAIL, R.string.no_net);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("uid", uid));
        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_USER_INFO_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    User user = JSONUtils.fromJson(result.getMessage(), User.class);
                    // Your own profile goes through saveMe so the stored login user stays in step.
                    // For example, with current uid 42, fetching 42 updates both SpAssist and the
                    // table, while fetching 7 only writes the table. A null parse saves nothing.
                    if (user != null && user.getId() == getCurrentUid()) {
                        saveMe(user);
                    } else if (user != null) {
                        new UserDao().safeSave(user);
                    }
                }
                // Posted on every response, including a failure status or an unparsable body, so
                // listeners waiting on this uid always get an answer.
                postKeyedResultEvent(BusUtils.join(uid), 6004, result.getStatus(), result.getMessage());
            }
        }, 6004));
        return true;
    }

    /**
     * 刷新自己的信息(6004)
     */
    public static boolean refreshUser() {
        // Same request and keyed event as fetchUser, using the uid from getCurrentUid.
        return fetchUser(getCurrentUid());
    }

    /**
     * 修改昵称(6005)
     */
    public static boolean updateNickname(String nickname) {
        return updateMe(UPDATE_NICKNAME_PATH, "nickname", nickname, 6005);
    }

    /**
     * 修改性别(6006): 1 男, 0 女
     */
    public static boolean updateGender(int gender) {
        // The int is sent as given; updateMe accepts any Object value for the single parameter.
        return updateMe(UPDATE_GENDER_PATH, "gender", gender, 6006);
    }

    /**
     * 修改画言(6007)
     */
    public static boolean updateIntro(String intro) {
        return updateMe(UPDATE_INTRO_PATH, "intro", intro, 6007);
    }

    /**
     * 保存上传后的头像地址(6008)
     */
    public static boolean uploadAvatar(String url) {
        return updateMe(UPDATE_AVATAR_PATH, "avatar", url, 6008);
    }

    /**
     * 意见反馈(6018)
     */
    public static boolean sendFeedback(String content, String contact) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(6018);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("content", content));
        params.add(new ParamPair("contact", contact));
        VolleyUtils.addRequest(new JPost(buildApiUrl(SEND_FEEDBACK_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                postResultEvent(6018, result.getStatus(), result.getMessage());
            }
        }, 6018));
        return true;
    }

    /**
     * 修改自己的一项资料; 成功时服务器返回修改后的用户, 存为登录的用户
     */
    private static boolean updateMe(String path, String key, Object value, final int code) {
        // Shared path for one-field profile edits: a single key/value POST whose success response
        // carries the whole updated user.
        if (NetUtils.isOffline()) {
            return postNoNetEvent(code);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair(key, value));
        VolleyUtils.addRequest(new JPost(buildApiUrl(path), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    User user = JSONUtils.fromJson(result.getMessage(), User.class);
                    // If the body does not parse, nothing is saved, but the success event below is
                    // still posted.
                    if (user != null) saveMe(user);
                }
                postResultEvent(code, result.getStatus(), result.getMessage());
            }
        }, code));
        return true;
    }

    /**
     * 存为登录的用户(令牌沿用本地的)并写入用户表
     */
    private static void saveMe(User user) {
        // The token is copied from the locally stored user before saving, so the saved login keeps
        // the local token whatever the response carries. This must come before SpAssist.saveUser,
        // which persists the user and pushes a non-empty token.
        user.setApitoken(SpAssist.getUser().getApitoken());
        SpAssist.saveUser(user);
        // Also written to the user table, so lookups by id see the new profile.
        new UserDao().safeSave(user);
    }

    public static final String FOLLOW_USER_PATH = "/FollowUser";

    /**
     * 关注一个用户, 结果事件为code
     */
    public static boolean follow(long uid, final int code) {
        // The caller chooses the event code, so different screens can tell their follow results
        // apart.
        if (NetUtils.isOffline()) {
            return postNoNetEvent(code);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("uid", uid));
        VolleyUtils.addRequest(new JPost(buildApiUrl(FOLLOW_USER_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                postResultEvent(code, result.getStatus(), result.getMessage());
            }
        }, code));
        return true;
    }

    public static final String GET_FANS_PATH = "/GetFans";
    public static final String GET_FOLLOWINGS_PATH = "/GetFollowings";

    /**
     * 关注的人(按服务器的顺序)
     */
    private static final List<User> STARS = new ArrayList<User>();

    /**
     * 自己的粉丝, 第page页, 存入粉丝表(6012, 数据为取到的页, 没有更多时为-1)
     */
    public static boolean loadFans(final int page) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(6012);
        }
        // The uid is captured when the request is made, so rows are filed under the user who asked
        // even if getCurrentUid changes before the response.
        final long uid = getCurrentUid();
        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_FANS_PATH), pageParams(page, DEFAULT_PAGE_COUNT), new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                int loaded = -1;
                if (isSuccessResult(result.getStatus())) {
                    List<FanUser> fans = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"),
                            new TypeToken<List<FanUser>>() {
                            }.getType());
                    FanUserDao dao = new FanUserDao();
                    // Page 1 first deletes only this user's fan rows, so a refresh replaces the
                    // list; later pages add rows.
                    if (page == 1) {
                        dao.deleteByAttr("appUid", uid);
                    }
                    for (int i = 0; i < RvHelper.getSize(fans); i++) {
                        FanUser fan = fans.get(i);
                        fan.setAppUid(uid);
                        // appOrder is the position across all pages. For example, if
                        // DEFAULT_PAGE_COUNT were 20, page 3 item 4 gets (3-1)*20+4 = 44, which
                        // getFans sorts on.
                        fan.setAppOrder((page - 1) * DEFAULT_PAGE_COUNT + i);
                        dao.safeSave(fan);
                        // Set only inside the loop, so an empty page leaves loaded at -1, meaning
                        // there is nothing more to load.
                        loaded = page;
                    }
                }
                // The data is the page just stored, or -1 on failure or an empty page.
                postResultEventWithData(6012, result.getStatus(), result.getMessage(), loaded);
            }
        }, 6012));
        return true;
    }

    /**
     * 本地的粉丝, 按列表顺序
     */
    public static List getFans() {
        // Reads the local rows for the current uid; rows saved under another uid are not returned.
        List<FanUser> fans = new FanUserDao().queryByAttr("appUid", getCurrentUid());
        Collections.sort(fans, new Comparator<FanUser>() {
            @Override
            public int compare(FanUser x, FanUser y) {
                // Ascending appOrder, which restores the server order built in loadFans.
                return x.getAppOrder() - y.getAppOrder();
            }
        });
        return fans;
    }

    /**
     * 自己关注的人, 第page页(6011, 数据同上)
     */
    public static boolean fetchStars(final int page) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(6011);
        }
        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_FOLLOWINGS_PATH), pageParams(page, DEFAULT_PAGE_COUNT), new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                int loaded = -1;
                if (isSuccessResult(result.getStatus())) {
                    List<User> stars = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"),
                            new TypeToken<List<User>>() {
                            }.getType());
                    // Locked because getStarList copies STARS from other threads. Page 1 clears
                    // the list so a refresh replaces it.
                    synchronized (STARS) {
                        if (page == 1) {
                            STARS.clear();
                        }
                        // An empty later page leaves STARS unchanged and reports -1. An empty page
                        // 1 leaves it cleared.
                        if (RvHelper.getSize(stars) > 0) {
                            STARS.addAll(stars);
                            loaded = page;
                        }
                    }
                }
                postResultEventWithData(6011, result.getStatus(), result.getMessage(), loaded);
            }
        }, 6011));
        return true;
    }

    public static List getStarList() {
        synchronized (STARS) {
            // Returns a copy taken under the lock, so callers can iterate without holding it while
            // later pages are added.
            return new ArrayList<User>(STARS);
        }
    }

}
