package com.sollatro.im.ace;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollatro.im.ace.ui.app.DrawApp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Runs before each test's app starts. OrmLite keeps the app's database helper in a static, which
 * outlives a Robolectric test: it is forgotten, so each test opens the database in its own data
 * directory, empty as on a new install. So are the older screens' database helper and the image
 * loader, kept in statics too. The earlier test's request queue is cancelled and stopped, so no
 * late answer of that test lands in this one.
 */
public class TestIsolation implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        OpenHelperManager.setHelper(null);
        // DAOs are cached against the old helper's connection source, so they are dropped along
        // with it.
        DaoManager.clearCache();
        // Destroyed only when initialised, so the new app's start can initialise it with its own
        // configuration.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        try {
            Field oldHelper = com.sollatro.im.ace.DatabaseHelper.class.getDeclaredField("instance");
            oldHelper.setAccessible(true);
            oldHelper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Null before the first test's app exists.
        if (DrawApp.get() != null) {
            RequestQueue queue = DrawApp.get().getQueue();
            // The filter accepts every request; stop() then ends the queue's dispatching.
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            queue.stop();
        }
    }
}
