/*
 * Robolectric tests of the host chooser screen. Tapping a row makes that host current, empties the
 * local user table and finishes the screen. A switch result arriving with no row chosen leaves the
 * host, the domain list, the table and the screen as they were. The first test also checks that a
 * later request reaches the chosen host by watching the user record the ApiServer keeps.
 */
package com.sollatro.im.ace.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.data.dao.UserDao;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.ui.actvt.test.TestSetActivity;
import com.sollatro.im.ace.util.InitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HostSwitchTest {
    @Test
    public void tappingAHostSwitchesToItAndEmptiesTheLocalTables() {
        final ApiServer server = TestEnv.server();
        final JsonObject me = TestEnv.newUser("画友");
        TestEnv.signIn(me);
        // A current host that differs from the server's, so both the label check and the switch
        // can be seen.
        Settings.currentHost = "www.app-site.example";
        // The test expects this appended host as the last of three rows, at position 2.
        InitUtils.getDomainList().add(server.host());
        User cached = new User();
        cached.setId(42);
        // A saved user whose removal proves the switch cleared the local table.
        new UserDao().safeSave(cached);

        TestSetActivity screen = Robolectric.buildActivity(TestSetActivity.class).setup().get();
        assertEquals("www.app-site.example", ((TextView) screen.findViewById(R.id.tv_nowdomain)).getText().toString());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_domain);
        // RecyclerView binds its rows only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.findViewById(R.id.tv_domain).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(server.host(), Settings.currentHost);
        assertTrue(new UserDao().queryAll().isEmpty());
        assertTrue(screen.isFinishing());

        // the next request goes to the chosen host
        UserCenter.uploadDeviceToken("token-1");
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server updates this same JsonObject when it handles the upload, so the check
                // takes the store's lock, as every read of server data in these tests does.
                synchronized (server.store) {
                    return me.has("devicetoken");
                }
            }
        });
        assertEquals("token-1", me.get("devicetoken").getAsString());
    }

    @Test
    public void aSwitchResultWithNoHostStagedChangesNothing() {
        String host = TestEnv.server().host();
        User cached = new User();
        cached.setId(42);
        new UserDao().safeSave(cached);
        TestSetActivity screen = Robolectric.buildActivity(TestSetActivity.class).setup().get();
        // Posts the switch-result event directly, without tapping a row, so no host has been
        // chosen when the screen handles it.
        de.greenrobot.event.EventBus.getDefault().post(new com.sollatro.im.ace.bus.MainEvent(50001));
        ShadowLooper.idleMainLooper();

        assertEquals(host, Settings.currentHost);
        // The unset choice must not be added to the domain list as a null entry.
        assertTrue(!InitUtils.getDomainList().contains(null));
        assertEquals(1, new UserDao().queryAll().size());
        assertTrue(!screen.isFinishing());
    }
}
