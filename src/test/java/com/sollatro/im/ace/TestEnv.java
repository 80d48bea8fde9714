package com.sollatro.im.ace;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import com.alibaba.sdk.android.oss.storage.OSSClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.ui.app.DrawApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.ApiServer;

/**
 * The tests' setting: the API server stand-in, the app pointed at it, and waiting for work on
 * other threads.
 */
public final class TestEnv {
    /**
     * Static, so one server and its data outlive each test; tests keep their rows apart with
     * unique marks rather than a new server.
     */
    private static ApiServer server;

    private TestEnv() {
    }

    /** Starts the server stand-in once and points the app's hosts at it. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // These steps run on every call, not only the first: each test has a new application and
        // data directory, and a test that changed Settings.currentHost gets it back on the next
        // call.
        keepFrameworkDrawablesLoadable();
        forgetFileProviderRoots();
        Settings.currentHost = server.host();
        Settings.imageHost = "http://" + server.host() + "/" + DrawApp.BUCKET_NAME;
        OSSClient.setGlobalDefaultHostId(server.host());
        return server;
    }

    /**
     * AppCompat 23's activities wrap their resources in a TintResources made with the system class
     * loader, which under Robolectric cannot give the framework's internal drawables (a
     * ProgressBar's spinner): each activity's resources get the app's class loader instead.
     */
    private static void keepFrameworkDrawablesLoadable() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle state) {
                // Runs before the activity's onCreate, so the loader is in place before any layout
                // is inflated.
                try {
                    Field loader = Resources.class.getDeclaredField("mClassLoader");
                    loader.setAccessible(true);
                    loader.set(activity.getResources(), activity.getClassLoader());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            // Only the pre-create hook does work; the other callbacks must be implemented and stay
            // empty.
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The support library's FileProvider keeps its roots (the cache directory) in a static map, but
     * each Robolectric test has its own data directory: the roots are read again for each test.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            // The map's own lock is held while clearing, so a lookup on another thread never sees
            // it half cleared.
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user registered on the server stand-in. */
    public static JsonObject newUser(String nickname) {
        ApiServer s = server();
        synchronized (s.store) {
            // The number is built from the next id, e.g. id 42 gives "13810000042". nextId and
            // createUser run under the store's lock, as every use of the store here does.
            return s.store.createUser("138" + (10000000 + s.store.nextId()), "123456", nickname);
        }
    }

    /** Keeps the user as the signed-in one, as sign-in does. */
    public static User signIn(JsonObject u) {
        User user = new Gson().fromJson(u, User.class);
        SpAssist.saveUser(user);
        return user;
    }

    /** Polls until the condition holds (at most 10 s), running the main looper between polls. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is 10 s. The condition is checked before the deadline, so one that holds on
        // the last poll still passes.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Main-looper work, such as main-thread event deliveries, runs only when idled
                // here. The 20 ms sleep leaves time for work on other threads.
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
