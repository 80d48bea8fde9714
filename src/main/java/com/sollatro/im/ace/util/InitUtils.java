/*
 * Gathers app-wide startup steps and shared UI styling helpers. initApp sets StrictMode, leak
 * watching, crash handling, version fields and logging. initPush enables push, keeps the
 * registration id in DrawApp.umtoken and installs message and click handlers; pushUmengToken later
 * uploads that id. getChannel resolves the distribution channel that both setups use. Several
 * methods reach the DrawApp.get() singleton, so the application object must exist before they run.
 */
package com.sollatro.im.ace.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.data.entity.PushMsg;
import com.sollatro.im.ace.data.util.GsonUtils;
import com.sollatro.im.ace.data.zone.DataManager;
import com.sollatro.im.ace.ui.actvt.test.TestSetActivity;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.common.CrashHandler;
import com.sollatro.im.common.DensityUtils;
import com.sollatro.im.common.utils.SLog;
import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mcxiaoke.packer.helper.PackerNg;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitUtils {

    /**
     * 服务器域名列表
     */
    public static List domains = new ArrayList();

    /**
     * Adds the two default hosts only while the shared list is empty. Repeated calls return the
     * same two entries, a list a caller already filled is returned unchanged, and a cleared list
     * is refilled on the next call.
     */
    public static List getDomainList() {
        if (domains.isEmpty()) {
            domains.add("www.app-site.example");
            domains.add("test.app-site.example");
        }
        return domains;
    }

    public static boolean initialized = false;
    public static int defaultWidth = 320;

    /**
     * Returns at once. The update runs on a background thread, and only when needsUpdate is true.
     * finishUpdate is called after updateData returns on that same thread, so it never runs ahead
     * of the update.
     */
    public static void initDataCenter(Activity activity) {
        final DataManager dataManager = new DataManager(activity);
        if (dataManager.needsUpdate()) {
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    dataManager.updateData();
                    dataManager.finishUpdate();
                }
            });
        }
    }

    /**
     * StrictMode here only logs violations through penaltyLog rather than crashing. The thread
     * policy applies to the thread that calls this method.
     */
    public static void initApp(Context app) {
        //开启 StrictMode
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build());

        // Leak watching is installed only when the passed context is the DrawApp instance, and the
        // returned watcher is kept on the singleton.
        if (app instanceof DrawApp) {
            DrawApp.get().refWatcher = LeakCanary.install((Application) app);
        }
        // From here on DrawApp.get() is used regardless of the app argument, so the singleton must
        // already be set.
        CrashHandler.getInstance().init(DrawApp.get());
        try {
            // Reads this app's own package. If the lookup fails, the exception is logged and
            // localVersion and localVersionName keep their previous values.
            PackageInfo packageInfo = DrawApp.get().getPackageManager().getPackageInfo(DrawApp.get().getPackageName(), 0);
            DrawApp.get().localVersion = packageInfo.versionCode;
            DrawApp.get().localVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
        LogUtils.configAllowLog = true;
        LogUtils.configTagPrefix = "hhrj";
        enableSocializeLog(app);
    }

    public static void onAppInit(DrawApp drawApp) {
    }

    //控制底部距离
    public static void setFooterBottomPadding(LoadingMoreFooter loadMoreFooter, Context context) {
        // Pads only the bottom, by 12 dp converted to pixels. setFooterPadding pads both top and
        // bottom by the same amount.
        loadMoreFooter.setPadding(0, 0, 0, DensityUtils.dp2px(context, 12));
    }

    //设置xlistview的刷新图标
    public static void styleRecyclerView(XRecyclerView listView) {
        configureRecyclerView(listView, true, true);
    }

    /**
     * Shared by the styleRecyclerView variants, which differ only in the two flags:
     * styleRecyclerView passes true/true, RefreshOnly true/false, LoadMoreOnly false/true and
     * Plain false/false. The same progress style is used for refresh and for load-more.
     */
    public static void configureRecyclerView(XRecyclerView listView, boolean pullRefreshEnabled, boolean loadingMoreEnabled) {
        listView.setRefreshProgressStyle(22);
        listView.setLaodingMoreProgressStyle(22);
        listView.setArrowImageView(R.mipmap.arrow_loading);
        listView.setPullRefreshEnabled(pullRefreshEnabled);
        listView.setLoadingMoreEnabled(loadingMoreEnabled);
    }

    public static void setupPtrHeader(final PtrFrameLayout ptrFrame) {
        // With resistance 1.7 the header moves about 1/1.7 of the finger's travel. A refresh is
        // armed once the header is pulled past 1.4 times its own height.
        ptrFrame.setResistance(1.7F);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.4F);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the finger is released past that
        // point, not while it is still pulling.
        ptrFrame.setPullToRefresh(false);
        // DEBUG is a static flag, so this turns off the library's debug logging for every
        // PtrFrameLayout, not just this one.
        PtrFrameLayout.DEBUG = false;
        ptrFrame.setKeepHeaderWhenRefresh(true);

        final MaterialHeader header = new MaterialHeader(DrawApp.get());
        int[] colors = {DrawApp.get().getResources().getColor(android.R.color.holo_blue_light),
                DrawApp.get().getResources().getColor(android.R.color.holo_red_light),
                DrawApp.get().getResources().getColor(android.R.color.holo_orange_light),
                DrawApp.get().getResources().getColor(android.R.color.holo_green_light)};
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dp2px(DrawApp.get(), 15),
                0, DensityUtils.dp2px(DrawApp.get(), 10));
        // The header and frame are linked both ways. The header holds the frame here,
        // setHeaderView places the header, and addPtrUIHandler lets it receive pull progress
        // callbacks.
        header.setPtrFrameLayout(ptrFrame);

        ptrFrame.setLoadingMinTime(500);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
    }

    /**
     * Tries the PackerNg market first, then the Umeng analytics channel, and falls back to "pcweb"
     * when both are empty. For example, a build with no packed market and no Umeng channel yields
     * "pcweb". Every call logs the result at error level.
     */
    public static String getChannel(Context context) {
        String channel = PackerNg.getMarket(context);
        if (TextUtils.isEmpty(channel)) {
            channel = AnalyticsConfig.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                channel = "pcweb";
            }
        }
        Log.e("channel", channel);
        return channel;
    }

    //分享专用
    private static void enableSocializeLog(Context context) {
        //友盟社会化组件（分享与登录）输出Log
        com.umeng.socialize.utils.Log.LOG = true;
        Log.e("test-channel", getChannel(context));
    }

    public static void openTestSettings(final Activity activity) {
        activity.startActivity(new Intent(activity, TestSetActivity.class));
    }

    public static void startPushSession(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }

    /**
     * Returns true once the token is handed to the upload, false when there is no token.
     */
    public static boolean pushUmengToken() {
        // umtoken is the registration id stored by initPush. While it is null or empty, nothing is
        // uploaded.
        if (TextUtils.isEmpty(DrawApp.get().umtoken)) {
            return false;
        }
        UserCenter.uploadDeviceToken(DrawApp.get().umtoken);
        return true;
    }

    public static void initPush(final DrawApp app) {
        AnalyticsConfig.setChannel(getChannel(app));
        final PushAgent pushAgent = PushAgent.getInstance(app);
        pushAgent.setPushCheck(true);
        pushAgent.setMessageChannel(getChannel(app));
        // The id is read three times: before enable, inside the registration callback, and right
        // after enable. umtoken therefore holds the latest id available at each point, and the
        // callback refreshes it when registration reports in.
        DrawApp.get().umtoken = UmengRegistrar.getRegistrationId(app);
        LogUtils.e("test-push-pre" + "\n" + DrawApp.get().umtoken);
        pushAgent.enable(new IUmengRegisterCallback() {
            @Override
            public void onRegistered(String s) {
                DrawApp.get().umtoken = UmengRegistrar.getRegistrationId(app);
                LogUtils.e("test-push-mid" + "\n" + DrawApp.get().umtoken);
            }
        });
        DrawApp.get().umtoken = UmengRegistrar.getRegistrationId(app);
        LogUtils.e("test-push-after" + "\n" + DrawApp.get().umtoken);
        // Both the instance and the static debug flags are switched on, and notifications are
        // shown even while the app is in the foreground.
        pushAgent.setDebugMode(true);
        PushAgent.DEBUG = true;
        pushAgent.setNotificaitonOnForeground(true);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {

            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // super keeps the SDK's default notification display; the handling below only adds
                // an in-app message.
                super.dealWithNotificationMessage(context, uMessage);
                // Any Throwable from parsing or display is caught and logged, so a bad payload
                // does not propagate out of the handler.
                try {
                    SLog.log("test-push-deal", uMessage, uMessage.extra);
                    if (uMessage != null) {
                        if (uMessage.extra != null) {
                            Map<String, String> map = uMessage.extra;
                            String json = GsonUtils.getInstance().toJson(map, HashMap.class);
                            PushMsg msg = GsonUtils.getInstance().fromJson(json, PushMsg.class);
                            if (msg != null) {
                                // The text is shown in-app only when DrawApp reports the app is in
                                // front. Otherwise the message is only logged.
                                if (DrawApp.get().isFront) {
                                    SMsg.show(msg.getPushtext());
                                }
                                LogUtils.e(msg);
                            }
                        }
                    }
                } catch (Throwable t) {
                    SLog.log("test-push-dealerror", t);
                }
            }
        });
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                try {
                    SLog.log("test-push-click", uMessage, uMessage.extra);
                    Map<String, String> map = uMessage.extra;
                    if (map != null) {
                        map.containsKey("type");
                    }
                } catch (Throwable t) {
                    SLog.log("test-push-click-error", t);
                }
            }
        });
    }


    public static void setFooterPadding(LoadingMoreFooter loadMoreFooter, Context context) {
        int px = DensityUtils.dp2px(context, 12);
        loadMoreFooter.setPadding(0, px, 0, px);
    }

    //仅刷新
    public static void styleRecyclerViewRefreshOnly(XRecyclerView listView) {
        configureRecyclerView(listView, true, false);
    }

    //仅加载
    public static void styleRecyclerViewLoadMoreOnly(XRecyclerView listView) {
        configureRecyclerView(listView, false, true);
    }

    //仅内容
    public static void styleRecyclerViewPlain(XRecyclerView listView) {
        configureRecyclerView(listView, false, false);
    }
}
