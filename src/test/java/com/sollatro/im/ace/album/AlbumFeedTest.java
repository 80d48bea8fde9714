/*
 * Drives the album feed page against the test server and checks what a third, fresh user sees: row
 * order, authors and like counts, pull-to-refresh, paging at the list's end, category tabs and the
 * category dialog, a swapped category order, and a failed load. Before each action a test counts
 * the host's recorded events of a code, then waits for the event at that count. This skips every
 * answer left by earlier loads. Each memo ends with a per-run mark, so this run's albums can be
 * told apart from albums that other tests left on the same server.
 */
package com.sollatro.im.ace.album;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.center.AlbumCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import server.AlbumRoutes;

import static com.sollatro.im.ace.album.Feeds.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 发现 (AlbumFrag): the albums of all users, a page at a time, and by category. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFeedTest {
    /**
     * Fresh authors for each test. Painter writes most albums; other writes the one expected to
     * sort first.
     */
    JsonObject painter;
    JsonObject other;
    /**
     * A space plus up to six clock digits, appended to every memo and used trimmed in nicknames.
     */
    String mark;

    @Before
    public void twoUsersWrite() {
        // nanoTime modulo 1000000 gives 0 to 999999. For example, 1234567890123 gives 890123, so
        // mark is " 890123".
        mark = " " + System.nanoTime() % 1000000;
        painter = TestEnv.newUser("素描家" + mark.trim());
        other = TestEnv.newUser("水彩家" + mark.trim());
    }

    @After
    public void close() {
        // Hosts register on the EventBus in onCreate and unregister only in onDestroy, so they
        // must be closed before the next test opens its own.
        closeScreens();
        TestEnv.server();
    }

    @Test
    public void theFeedShowsBothUsersAlbumsNewestFirstRefreshesAndLoadsMore() {
        // Thirteen older albums plus the two below make 15 rows on the first page. That leaves 日常0
        // as the oldest of this run.
        for (int i = 0; i < 13; i++) {
            write(painter, "日常" + i + mark);
        }
        write(painter, "素描 静物" + mark);
        write(other, "水彩 风景" + mark);
        // The feed is read by a third user, so the asserted names come from each row's own author.
        TestEnv.signIn(TestEnv.newUser("读者" + mark.trim()));
        Host host = openFeed();

        // Newest first: the last two albums written lead the list, and the painter's album has no
        // likes yet.
        List<String> memos = memos(host);
        assertEquals(15, memos.size());
        assertEquals("水彩 风景" + mark, memos.get(0));
        assertEquals("素描 静物" + mark, memos.get(1));
        assertEquals(nickname(other), text(row(host, memos.get(0)), R.id.tv_name));
        assertEquals(nickname(painter), text(row(host, memos.get(1)), R.id.tv_name));
        assertEquals("0个赞", text(row(host, memos.get(1)), R.id.tv_up_num));

        // a new album, then a pull at the top reloads page 1
        write(painter, "新的一幅" + mark);
        RecyclerView list = list(host);
        // The refresh's answer is the event at index answers among those with this code.
        int answers = host.count(5006);
        long t = SystemClock.uptimeMillis();
        // The down, move and up events share down time t and move 300 pixels downward, a pull at
        // the top of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // The refresh answers with data 1, and the new album now leads the list.
        assertEquals(1, host.waitFor(5006, answers).getData());
        assertEquals("新的一幅" + mark, memos(host).get(0));

        // scrolled to its end, page 2 comes under page 1
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // A real 480 by 800 layout lets the large scrollBy reach the list's end, which asks for
        // the next page.
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        // The load-more answer is the next event of this code after the refresh's, with data 2.
        assertEquals(2, host.waitFor(5006, answers + 1).getData());
        memos = memos(host);
        assertTrue(memos.size() > 15);
        // After the refresh, page 1 holds 新的一幅, the two category albums and 日常12 down to 日常1: 15
        // rows. So 日常0 is at index 15, the first row of page 2, appended under page 1.
        assertEquals("日常0" + mark, memos.get(15));
    }

    @Test
    public void aCategoryTabAndTheCategoryDialogShowOnlyThatCategorysAlbums() {
        write(painter, "素描 苹果" + mark);
        write(other, "水彩 小河" + mark);
        TestEnv.signIn(TestEnv.newUser("读者" + mark.trim()));
        Host host = openFeed();
        TabLayout tabs = (TabLayout) host.findViewById(R.id.tbl_main);
        // Eight tabs come from the server. The first, 更新, lists albums of every category, so the
        // watercolour album appears.
        assertEquals(8, tabs.getTabCount());
        assertEquals("更新", tabs.getTabAt(0).getText().toString());
        assertTrue(memos(host).contains("水彩 小河" + mark));

        int answers = host.count(5006);
        // Every memo shown after selecting 素描 must contain 素描, whoever wrote it.
        clickTab(host, "素描");
        host.waitFor(5006, answers);
        List<String> memos = memos(host);
        assertTrue(memos.contains("素描 苹果" + mark));
        for (String memo : memos) {
            assertTrue(memo, memo.contains("素描"));
        }

        // the dialog marks the tab's category; picking another selects its tab
        click(host.findViewById(R.id.xrv_main).getRootView(), R.id.iv_arrow_cata);
        // The arrow opens the category dialog, tagged tag_cata. It is searched from the root view
        // because it lies outside the list.
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("tag_cata");
        RecyclerView catas = (RecyclerView) dialog.getView().findViewById(R.id.rv_cata);
        catas.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // The dialog's list is laid out 2000 pixels tall so every category row has a child view.
        catas.layout(0, 0, 480, 2000);
        // The 素描 tab is at index 2, and the dialog's child 2 is checked: dialog rows follow the
        // tab order.
        assertTrue(((RadioButton) catas.getChildAt(2).findViewById(R.id.rb_cata)).isChecked());
        RadioButton watercolour = (RadioButton) catas.getChildAt(3).findViewById(R.id.rb_cata);
        assertEquals("水彩", watercolour.getText().toString());
        answers = host.count(5006);
        // Picking 水彩 dismisses the dialog and selects tab 3, the same index as its dialog row,
        // which starts a new load.
        watercolour.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("tag_cata"));
        assertEquals(3, tabs.getSelectedTabPosition());
        host.waitFor(5006, answers);
        memos = memos(host);
        assertTrue(memos.contains("水彩 小河" + mark));
        assertFalse(memos.contains("素描 苹果" + mark));
    }

    @Test
    public void theFirstTabsCategoryLoadsWhenTheTabsAreBuilt() {
        write(painter, "素描 梨" + mark);
        write(other, "水彩 湖" + mark);
        TestEnv.signIn(TestEnv.newUser("读者" + mark.trim()));
        // With 素描 moved to the front, its albums must load without any tab click, as soon as the
        // tabs are built.
        swapFirstCatas();
        try {
            final Host host = openFeed();
            assertEquals("素描", ((TabLayout) host.findViewById(R.id.tbl_main)).getTabAt(0).getText().toString());
            // The list must end up filtered: 梨 shown, 湖 absent.
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    List<String> memos = memos(host);
                    return memos.contains("素描 梨" + mark) && !memos.contains("水彩 湖" + mark);
                }
            });
        } finally {
            // Swapping again restores the order. The refetch and the wait for first id 0 restore
            // the client's cached categories too, even when the test fails.
            swapFirstCatas();
            AlbumCenter.fetchCatas();
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return AlbumCenter.getCatas().get(0).getId() == 0;
                }
            });
        }
    }

    /** Swaps the server's first category (更新) with its third (素描). */
    static void swapFirstCatas() {
        // Mutates the server's shared category list in place, so every later request sees the
        // swap. A second call undoes it.
        JsonElement first = AlbumRoutes.CATAS.get(0);
        AlbumRoutes.CATAS.set(0, AlbumRoutes.CATAS.get(2));
        AlbumRoutes.CATAS.set(2, first);
    }

    @Test
    public void aFailedLoadShowsTheError() {
        TestEnv.signIn(TestEnv.newUser("读者" + mark.trim()));
        Host host = openFeed();
        // Pointing the client at port 1 on the local host, where no server is expected, makes the
        // next load fail.
        Settings.currentHost = "127.0.0.1:1";
        int answers = host.count(5006);
        clickTab(host, "漫画");
        // The failed answer has success false, and its message is shown as the latest toast.
        MainEvent failed = host.waitFor(5006, answers);
        assertFalse(failed.isSuccess());
        assertEquals(failed.getMessage(), ShadowToast.getTextOfLatestToast());
    }
}
