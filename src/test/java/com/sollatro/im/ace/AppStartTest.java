/*
 * Robolectric checks of what happens at app start and in the shared page base class. They cover
 * the application's values after init, the long press on a page title that opens the test settings
 * screen, and lazy loading for a page made visible before its view exists. They also cover a
 * database path that cannot be opened. Pages are hosted in a bare FragmentActivity, so only
 * BaseFragV1's own behavior is exercised.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.ui.actvt.test.TestSetActivity;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseFragV1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** A page as the app's pages are: a BaseFragV1 whose layout has the title tv_mid. */
    public static class TitledPage extends BaseFragV1 {
        /**
         * Counts lazyLoad calls so a test can assert exactly one, not zero or two.
         */
        int loads;

        @Override
        public void lazyLoad() {
            loads++;
        }

        @Override
        public void dealEvent(MainEvent bo) {
        }

        @Override
        public void initView() {
        }

        @Override
        public int getLayoutId() {
            // This layout holds the tv_mid title view that the long-press test presses.
            return R.layout.tb_normal;
        }

        @Override
        public void initData() {
        }

        @Override
        public void onEventMainThread(MainEvent e) {
        }
    }

    @Test
    public void appStartsWithItsInit() {
        DrawApp app = (DrawApp) RuntimeEnvironment.getApplication();
        assertSame(app, DrawApp.get());
        assertEquals("3.1.0", app.localVersionName);
        assertEquals(241, app.localVersion);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() != null);
        // No user is stored in a fresh test data directory, so the uid reads 0.
        assertEquals(0, app.getUid());
    }

    @Test
    public void longPressOnPageTitleOpensTestSettings() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new TitledPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        // Runs the commit now so the page's view exists before findViewById is called on it.
        host.getSupportFragmentManager().executePendingTransactions();
        page.getView().findViewById(R.id.tv_mid).performLongClick();
        // The start of the next activity may be posted, so the looper is idled before reading it.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf((Activity) host).getNextStartedActivity();
        assertEquals(TestSetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPageMarkedVisibleBeforeItsViewLoadsOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TitledPage page = new TitledPage();
        // The hint is set before the fragment is added, covering a visibility that arrives ahead
        // of view creation; the page must still load exactly once.
        page.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, page.loads);
    }

    @Test
    public void aDatabaseFileThatCannotBeOpenedIsNotTakenAsReady() {
        java.io.File file = new java.io.File(com.sollatro.im.ace.util.DataStore.getDirPath("database"),
                com.sollatro.im.ace.constant.Settings.DB_NAME);
        file.delete();
        // A directory is made at the database file's path, so the helper cannot open it as a
        // database and must throw.
        assertTrue(file.mkdirs());
        try {
            new com.sollatro.im.ace.data.helper.DatabaseHelper(RuntimeEnvironment.getApplication());
            // AssertionError is an Error rather than a RuntimeException, so the catch below does
            // not swallow it when no failure happens.
            throw new AssertionError("no failure");
        } catch (RuntimeException expected) {
            // reported, not swallowed
        } finally {
            // delete removes the empty directory so later tests find the path free.
            file.delete();
        }
    }
}
