/*
 * Application object that holds process-wide state. This covers the singleton set in onCreate, the
 * list of open activities, lazily built shared services (the Volley queue, a three-thread pool,
 * the XMPP connection and its listener) and a cache of chats per user id. The connection is only
 * created here, never connected. needConnect records whether it must be connected again, and both
 * the listener and logout set it. logout tears down the user data, tables, chats and connection,
 * and finishes every tracked activity.
 */
package com.sollatro.im.ace.ui.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.ApiUtils;
import com.sollatro.im.ace.data.util.DbUtils;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.common.interf.SignActvt;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.apkfuns.logutils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.leakcanary.RefWatcher;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用: 全局的用户、请求队列、线程池、XMPP连接与活动列表
 */
public class DrawApp extends Application {
    /**
     * 图片所在的存储空间
     */
    public static final String BUCKET_NAME = "drawapp";

    /**
     * Set in onCreate; get() returns null before that.
     */
    private static DrawApp instance;

    /**
     * 内存泄漏监视
     */
    public RefWatcher refWatcher = RefWatcher.DISABLED;

    /**
     * 是否需要连接XMPP
     */
    public boolean needConnect = true;

    /**
     * 是否在前台
     */
    public boolean isFront = false;

    /**
     * 推送的设备号
     */
    public String umtoken = "";

    public int localVersion = 0;
    public String localVersionName = "";

    /**
     * 图片上传的存储空间
     */
    public OSSBucket sampleBucket;

    /**
     * Open activities in the order they were added; the last one counts as the top.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private final Map<String, Chat> chatrooms = new HashMap<String, Chat>();
    private RequestQueue queue;
    private ExecutorService imagePool;
    private XMPPConnection xmppConnection;
    private ConnectionListener connectionListener;

    public static DrawApp get() {
        return instance;
    }

    /**
     * Assumes the context's application is a DrawApp; the cast fails otherwise.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return ((DrawApp) context.getApplicationContext()).refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sampleBucket = new OSSBucket(BUCKET_NAME);
        InitUtils.initApp(this);
        InitUtils.initPush(this);
        InitUtils.onAppInit(this);
        // 旧版页面的图片加载
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActvt(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最后打开的页面
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭登录流程中的页面(保留当前页)
     */
    public void closeSignExcept(Activity current) {
        // Iterates over a copy, since finishing an activity may remove it from the list while the
        // loop runs.
        for (Activity a : new ArrayList<Activity>(activities)) {
            if (a != current && a instanceof SignActvt) {
                a.finish();
            }
        }
    }

    /**
     * 退出登录: 清除用户、令牌与本地表, 断开聊天, 关闭本次登录打开的页面
     */
    public void logout() {
        for (Activity a : new ArrayList<Activity>(activities)) {
            a.finish();
        }
        SpAssist.clearUser();
        DbUtils.deleteAllTables();
        // The connection is detached before it is disconnected. Later getXmppConnection calls
        // therefore build a fresh one, and getChatroom cannot hand out chats from the old session.
        final XMPPConnection conn = xmppConnection;
        xmppConnection = null;
        chatrooms.clear();
        needConnect = true;
        if (conn != null) {
            // Disconnecting uses the network, so it runs on the pool instead of the calling
            // thread.
            getImagePool().execute(new Runnable() {
                @Override
                public void run() {
                    conn.disconnect();
                }
            });
        }
    }

    public long getUid() {
        // Reads the stored user on every call instead of caching the id.
        return getCurrentUser().getId();
    }

    /**
     * 当前登录的用户(未登录时id为0)
     */
    public User getCurrentUser() {
        return SpAssist.getUser();
    }

    /**
     * The lazy getters are synchronized, so two threads asking at the same time share one
     * instance.
     */
    public synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        return queue;
    }

    public synchronized ExecutorService getImagePool() {
        if (imagePool == null) {
            // Fixed at three threads; any further tasks wait in the pool's queue.
            imagePool = Executors.newFixedThreadPool(3);
        }
        return imagePool;
    }

    public synchronized XMPPConnection getXmppConnection() {
        if (xmppConnection == null) {
            ConnectionConfiguration config = new ConnectionConfiguration(
                    ApiUtils.getMessageHost(), ApiUtils.getMessagePort());
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            // Reconnecting after a drop is left to the library; the listener below tracks the
            // outcome.
            config.setReconnectionAllowed(true);
            xmppConnection = new XMPPConnection(config);
        }
        return xmppConnection;
    }

    /**
     * 连接状态的侦听: 连接断开后, 下次进入主页时重连
     */
    public synchronized ConnectionListener getConnectionListener() {
        if (connectionListener == null) {
            // A clean close and an error close both mark the connection for a later reconnect. A
            // successful automatic reconnect clears that mark, and a failed one leaves it
            // unchanged.
            connectionListener = new ConnectionListener() {
                @Override
                public void connectionClosed() {
                    needConnect = true;
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    LogUtils.e(e);
                    needConnect = true;
                }

                @Override
                public void reconnectingIn(int seconds) {
                }

                @Override
                public void reconnectionSuccessful() {
                    needConnect = false;
                }

                @Override
                public void reconnectionFailed(Exception e) {
                    LogUtils.e(e);
                }
            };
        }
        return connectionListener;
    }

    /**
     * 与某个用户的会话(未连接时为null)
     */
    public synchronized Chat getChatroom(String uid) {
        XMPPConnection conn = getXmppConnection();
        // No chat is created until the connection is both connected and logged in, so callers must
        // handle null.
        if (!conn.isConnected() || !conn.isAuthenticated()) {
            return null;
        }
        Chat chat = chatrooms.get(uid);
        if (chat == null) {
            // The address is built from the uid; for example, uid 42 gives user42@ followed by the
            // message host. The chat is cached, so later calls for that uid reuse it until logout
            // clears the map.
            chat = conn.getChatManager().createChat("user" + uid + "@" + ApiUtils.getMessageHost(), null);
            chatrooms.put(uid, chat);
        }
        return chat;
    }
}
