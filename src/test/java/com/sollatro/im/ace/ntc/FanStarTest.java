/*
 * Checks the fans list and the followed-users list against the server. Other users act first
 * through Ntcs.act, then the signed-in user opens a list, waits for its rows and taps them.
 * users() creates two fresh users and starts collecting bus events before each test, and
 * closeScreens() stops that and closes screens after it. Follows are checked both on screen and,
 * under the lock on the server's store, through its album routes.
 */
package com.sollatro.im.ace.ntc;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.table.FanUser;
import com.sollatro.im.ace.ui.actvt.HomeActvt;
import com.sollatro.im.ace.ui.actvt.NtfFanActvt;
import com.sollatro.im.ace.ui.actvt.NtfStarActvt;
import com.sollatro.im.ace.ui.recycler.adapter.FanAdapter;
import com.sollatro.im.ace.ui.recycler.holder.FanHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import server.ApiServer;
import server.DiaryRoutes;

import static com.sollatro.im.ace.Screens.open;
import static com.sollatro.im.ace.Screens.row;
import static com.sollatro.im.ace.Screens.rows;
import static com.sollatro.im.ace.ntc.Ntcs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 粉丝 (NtfFanActvt, the drawer's item 1) and 关注 (NtfStarActvt, item 2). */
@RunWith(RobolectricTestRunner.class)
public class FanStarTest {
    /**
     * The user signed in for each test; other is the one whose follows make rows appear.
     */
    JsonObject me;
    JsonObject other;

    @Before
    public void users() {
        me = TestEnv.newUser("小安");
        other = TestEnv.newUser("小贝");
        // listen() clears events left by earlier tests before registering, so waitForEvent sees
        // only this test's events.
        listen();
    }

    @After
    public void closeScreens() {
        close();
    }

    @Test
    public void aFanIsFollowedBackAndOpensTheirHome() {
        // The follow is made before sign-in so the list holds the fan on its first load.
        act(other, "/FollowUser", "uid=" + id(me));
        TestEnv.signIn(me);
        NtfFanActvt fans = open(NtfFanActvt.class);
        waitForRows(fans, "小贝|");
        View follow = row(fans, "小贝").findViewById(R.id.tv_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());

        // The follow is sent asynchronously, so the test waits for the bus event with code 6016
        // and then looks the row up again rather than reusing the old view.
        follow.performClick();
        waitForEvent(6016);
        assertEquals(View.GONE, row(fans, "小贝").findViewById(R.id.tv_follow).getVisibility());
        ApiServer s = TestEnv.server();
        // The follow is also checked on the server, with its store locked so the read is
        // consistent with other code that locks the same object.
        synchronized (s.store) {
            assertTrue(DiaryRoutes.albums(s).follows(id(me), id(other)));
        }

        row(fans, "小贝").performClick();
        // started() idles the looper and checks the class; the intent's extras carry the fan's id
        // and nickname to the home screen.
        Intent home = started(fans, HomeActvt.class);
        assertEquals(id(other), home.getLongExtra("uid", 0));
        assertEquals("小贝", home.getStringExtra("nickname"));
    }

    /**
     * Binds one holder to two users in turn, as a recycled row would be: after following the first
     * fan, rebinding to the second must show its follow button visible and enabled again.
     */
    @Test
    public void aRowReboundAfterAFollowCanFollowTheNextFan() {
        TestEnv.signIn(me);
        // A bare FragmentActivity is enough as the adapter's host; no list screen is opened.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FanAdapter adapter = new FanAdapter(new ArrayList<FanUser>(Arrays.asList(
                new Gson().fromJson(other, FanUser.class), new Gson().fromJson(TestEnv.newUser("小辰"), FanUser.class))), screen);
        FanHolder holder = adapter.createFanHolder(new FrameLayout(screen), 0);
        adapter.bindFanHolder(holder, 0);
        holder.tvFollow.performClick();
        waitForEvent(6016);
        adapter.bindFanHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.tvFollow.getVisibility());
        assertTrue(holder.tvFollow.isEnabled());
    }

    @Test
    public void followedUsersShowLatestFirstMarkingMutualOnesAndOpenTheirHome() {
        JsonObject third = TestEnv.newUser("小辰");
        // me follows other and then third, and only other follows back, so third is the latest and
        // other the only mutual one.
        act(me, "/FollowUser", "uid=" + id(other));
        act(me, "/FollowUser", "uid=" + id(third));
        act(other, "/FollowUser", "uid=" + id(me));
        TestEnv.signIn(me);

        NtfStarActvt stars = open(NtfStarActvt.class);
        // Latest first: third's row comes before other's.
        waitForRows(stars, "小辰|", "小贝|");
        // Row 1 is other's, the only mutual follow, and so the only one ending with the mutual
        // marker.
        assertTrue(rows(stars).get(1).endsWith("|互相关注"));
        assertTrue(!rows(stars).get(0).contains("互相关注"));

        row(stars, "小辰").performClick();
        assertEquals(id(third), started(stars, HomeActvt.class).getLongExtra("uid", 0));
    }
}
