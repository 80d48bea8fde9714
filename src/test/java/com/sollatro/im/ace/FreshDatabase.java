package com.sollatro.im.ace;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * OrmLite keeps the app's database helper in a static, which outlives a Robolectric test: before
 * each test's app starts, it is forgotten, so each test opens the database in its own data
 * directory, empty as on a new install, and sees no rows of an earlier test.
 */
public class FreshDatabase implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        OpenHelperManager.setHelper(null);
        DaoManager.clearCache();
    }
}
