/*
 * Drives MainActvt as a whole against the test's API server: the bottom bar and header switches
 * across its six ViewPager pages, the drawer's entries, the diary page's icons, the chat login and
 * push token upload, and the share, report and cart badge paths. Each test gets the server first.
 * open then signs a user in, sets needConnect, builds the activity through setup and drains the
 * main looper. close clears the push registration id and tears the controller down. The share and
 * report sheets are opened by posting MainEvents on the EventBus.
 */
package com.sollatro.im.ace.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.album.Feeds;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.data.table.Album;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.ui.actvt.AddrListActvt;
import com.sollatro.im.ace.ui.actvt.InfoSetActvt;
import com.sollatro.im.ace.ui.actvt.MainActvt;
import com.sollatro.im.ace.ui.actvt.MoreActvt;
import com.sollatro.im.ace.ui.actvt.NtfActvt;
import com.sollatro.im.ace.ui.actvt.NtfFanActvt;
import com.sollatro.im.ace.ui.actvt.NtfStarActvt;
import com.sollatro.im.ace.ui.actvt.OrderListActvt;
import com.sollatro.im.ace.ui.actvt.WalletActvt;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.dfrag.ShareFrag;
import com.sollatro.im.ace.ui.widget.wheel.MainDialog;
import com.sollatro.im.ace.umeng.ShareContent;
import com.umeng.message.UmengRegistrar;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.ApiServer;
import server.DiaryRoutes;
import server.ShopRoutes;

import com.sollatro.im.ace.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its six pages, the side drawer, the diary page's icons, chat, push and sheets. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActvt> controller;

    @After
    public void close() {
        // Cleared so one test's registration id does not carry into the next.
        UmengRegistrar.setRegistrationId("");
        if (controller != null) {
            // controller stays null if a test never reached open.
            controller.pause().stop().destroy();
        }
    }

    /** Signed in, the main screen as sign-in opens it. */
    MainActvt open(JsonObject me) {
        TestEnv.signIn(me);
        // Set before the activity is built, so its start already sees the flag.
        DrawApp.get().needConnect = true;
        // setup runs the lifecycle through resume; the looper drain after it runs work posted
        // during start-up.
        controller = Robolectric.buildActivity(MainActvt.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActvt.class)).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tab(MainActvt main, int position) {
        ((AHBottomNavigation) main.findViewById(R.id.tbl_main)).setCurrentItem(position);
        // Draining the looper lets the tab listener's page change take effect before the caller
        // reads the pager.
        ShadowLooper.idleMainLooper();
    }

    static int page(MainActvt main) {
        return ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem();
    }

    @Test
    public void theBottomBarAndTheHeaderSwitchesGoThroughTheSixPages() {
        TestEnv.server();
        MainActvt main = open(TestEnv.newUser("翻页的"));
        // Pages come in pairs: tab 0 covers pages 0 and 1, and tab 1 covers pages 2 and 3. Tab 2
        // is page 4 and tab 3 is page 5, and the header's v_paper and v_course pick the second
        // page of a pair.
        assertEquals(0, page(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_discovery).getVisibility());
        main.findViewById(R.id.v_paper).performClick();
        assertEquals(1, page(main));

        tab(main, 1);
        assertEquals(2, page(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_shop).getVisibility());
        main.findViewById(R.id.v_course).performClick();
        assertEquals(3, page(main));

        tab(main, 2);
        assertEquals(4, page(main));
        assertEquals("我的日记", text(main, R.id.tv_mid));
        tab(main, 3);
        assertEquals(5, page(main));
        assertEquals("我的留言板", text(main, R.id.tv_mid));
        assertEquals("留言", text(main, R.id.tv_right));
        // back on the first entry, the sub-page last chosen comes back
        tab(main, 0);
        // Tab 0 returns to page 1, the sub-page chosen earlier, not to page 0.
        assertEquals(1, page(main));
    }

    @Test
    public void theDrawerShowsTheUserAndOpensItsEntries() {
        TestEnv.server();
        JsonObject me = TestEnv.newUser("抽屉的");
        MainActvt main = open(me);
        View drawer = main.findViewById(R.id.menu_main);
        assertEquals("抽屉的", ((TextView) drawer.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView items = (RecyclerView) main.findViewById(R.id.rv_item);
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        items.measure(0, 0);
        items.layout(0, 0, 800, 2000);
        // Drawer rows in adapter order, each matched to the activity it starts.
        Class<?>[] expected = {InfoSetActvt.class, NtfFanActvt.class, NtfStarActvt.class, NtfActvt.class,
                WalletActvt.class, OrderListActvt.class};
        assertEquals(6, items.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            items.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(expected[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.tv_address).performClick();
        assertEquals(AddrListActvt.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_set).performClick();
        assertEquals(MoreActvt.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // long press on the avatar: the notices
        main.findViewById(R.id.ll_center).performLongClick();
        // The long press starts NtfActvt from the application context, so it is found on the
        // application's shadow rather than the activity's.
        assertEquals(NtfActvt.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDiaryPagesCalendarAndCameraIcons() {
        TestEnv.server();
        MainActvt main = open(TestEnv.newUser("日历的"));
        tab(main, 2);
        // On the diary tab, iv_right2 opens the calendar MainDialog and iv_right opens the picture
        // sheet, whose first item is 拍照.
        main.findViewById(R.id.iv_right2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.iv_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("拍照", Screens.sheetItems().get(0));
    }

    @Test
    public void chatConnectsAndThePushTokenIsUploaded() {
        final ApiServer server = TestEnv.server();
        final JsonObject me = TestEnv.newUser("推送的");
        // Set before open, so the start-up uploads this id as the device token.
        UmengRegistrar.setRegistrationId("device-" + me.get("id").getAsLong());
        open(me);
        // me is the JSON object the server updates in place, so it is polled under server.store.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.store) {
                    return me.has("devicetoken");
                }
            }
        });
        assertEquals("device-" + me.get("id").getAsLong(), me.get("devicetoken").getAsString());
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DrawApp.get().getXmppConnection().isAuthenticated();
            }
        });
        // The chat login's user is built from the user's id, with Smack as the resource.
        assertEquals("user" + me.get("id").getAsLong() + "@m1.drawapp.example/Smack", DrawApp.get().getXmppConnection().getUser());
    }

    @Test
    public void theShareAndReportSheetsAndTheCartBadge() {
        final ApiServer server = TestEnv.server();
        JsonObject author = TestEnv.newUser("作者");
        long albumId = Feeds.write(author, "被举报的一页");
        final JsonObject viewer = TestEnv.newUser("看的");
        // a tool already in the viewer's cart: the main screen's start loads the cart for the badge
        TestEnv.signIn(viewer);
        // This waits until the server holds a cart for the viewer, so the cart load at open finds
        // the item.
        TradeCenter.addToCart(301, 1);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.store) {
                    return ShopRoutes.of(server).carts.containsKey(viewer.get("id").getAsLong());
                }
            }
        });
        MainActvt main = open(viewer);
        ShareContent content = new ShareContent();
        content.shareTitle = "一页日记";
        // Posting ShareContent shows ShareFrag under tag_share; it is dismissed so the report
        // sheet comes next.
        EventBus.getDefault().post(new MainEvent(3001, content));
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tag_share") instanceof ShareFrag);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag_share")).dismiss();

        final Album album = new Album();
        album.setId(albumId);
        album.setCreator(author.get("id").getAsLong());
        User user = new User();
        user.setId(album.getCreator());
        // The album carries its creator both as an id and as a User before it is handed to the
        // report sheet.
        album.setUsero(user);
        EventBus.getDefault().post(new MainEvent(3002, album));
        ShadowLooper.idleMainLooper();
        Screens.chooseInSheet("举报");
        Screens.waitForToast("举报成功");
        synchronized (server.store) {
            // The newest report is the last entry, and it names this album.
            assertEquals(albumId, DiaryRoutes.albums(server).reports.get(DiaryRoutes.albums(server).reports.size() - 1)
                    .get("albumid").getAsLong());
        }

        final BGABadgeImageView cart = (BGABadgeImageView) main.findViewById(R.id.iv_right);
        // After switching to tab 1, iv_right is the cart icon; its badge shows once the cart has
        // loaded.
        tab(main, 1);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cart.isShowBadge();
            }
        });
    }
}
