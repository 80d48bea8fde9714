package com.sollatro.im.ace;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;
import com.sollatro.im.ace.ui.app.DrawApp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs before each test's app starts. OrmLite keeps the app's database helper in a static, which
 * outlives a Robolectric test: it is forgotten, so each test opens the database in its own data
 * directory, empty as on a new install. The earlier test's request queue is cancelled and stopped,
 * so no late answer of that test lands in this one.
 */
public class TestIsolation implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        OpenHelperManager.setHelper(null);
        DaoManager.clearCache();
        if (DrawApp.get() != null) {
            RequestQueue queue = DrawApp.get().getQueue();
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
