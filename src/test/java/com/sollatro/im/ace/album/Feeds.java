/*
 * Holds helpers shared by the feed tests: writing albums through DiaryCenter as a given user,
 * hosting AlbumFrag in an activity that records every MainEvent from the EventBus, and reading
 * rows by laying the list out and collecting their memo text. Tests pass count of a code to
 * waitFor, so the wait returns the first such event after the action. Server state comes from
 * TestEnv.server(), and callers synchronize on its store object while reading it.
 */
package com.sollatro.im.ace.album;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.DiaryCenter;
import com.sollatro.im.ace.data.dao.DiaryDao;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.ui.dfrag.ShareFrag;
import com.sollatro.im.ace.ui.frag.AlbumFrag;
import com.sollatro.im.ace.umeng.ShareContent;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import server.DiaryRoutes;

import com.sollatro.im.ace.Screens;
/** What the feed tests share: albums written by users, the feed page in its host, waiting for events. */
public class Feeds {
    /** MainActvt's first page in a host that, as MainActvt does, opens ShareFrag on 3001. */
    public static class Host extends FragmentActivity {
        /**
         * Every MainEvent delivered to the host, in arrival order. Copy-on-write lets waitFor and
         * count iterate while new events are added.
         */
        final List<MainEvent> events = new CopyOnWriteArrayList<MainEvent>();

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            // Recording runs only from onCreate to onDestroy, so a host left open keeps collecting
            // events.
            EventBus.getDefault().register(this);
        }

        @Override
        protected void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        /**
         * EventBus calls this by its name on the main thread. A 3001 event also opens the share
         * dialog under tag_share.
         */
        public void onEventMainThread(MainEvent event) {
            events.add(event);
            if (event.getCode() == 3001) {
                ShareFrag.newInstance((ShareContent) event.getData()).show(getSupportFragmentManager(), "tag_share");
            }
        }

        /** Until an event with this code has come after the first skip ones; returns it. */
        MainEvent waitFor(final int code, final int skip) {
            // A one-element array lets the anonymous Callable hand back its result.
            final MainEvent[] found = new MainEvent[1];
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // seen counts the matching events, and the one at index skip is kept. For skip
                    // 2, the third matching event is returned; later matches never replace it,
                    // because seen is already past skip.
                    int seen = 0;
                    for (MainEvent e : events) {
                        if (e.getCode() == code && seen++ == skip) {
                            found[0] = e;
                        }
                    }
                    return found[0] != null;
                }
            });
            return found[0];
        }

        /**
         * The number of recorded events with this code. Passed as skip, it makes waitFor take the
         * next such event.
         */
        int count(int code) {
            int n = 0;
            for (MainEvent e : events) {
                n += e.getCode() == code ? 1 : 0;
            }
            return n;
        }
    }

    static Host openFeed() {
        ActivityController<Host> c = Screens.start(Host.class, null);
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AlbumFrag.newInstance("发现"), "album").commit();
        // Runs the add immediately so the fragment's views exist before the waits.
        c.get().getSupportFragmentManager().executePendingTransactions();
        // Waits for the first 5011 and 5006 events, so the feed has had its first answers before
        // any test reads it.
        c.get().waitFor(5011, 0);
        c.get().waitFor(5006, 0);
        return c.get();
    }

    static void closeScreens() {
        Screens.closeAll();
    }

    /** The user writes an album (a diary) through DiaryCenter, as DiaryAddActvt saves one. */
    public static long write(JsonObject user, final String words) {
        // Leaves this user signed in after it returns, until the next signIn.
        TestEnv.signIn(user);
        Diary diary = DiaryCenter.newDiary();
        // The image URL points at the test server's own host.
        diary.setUrl("http://" + TestEnv.server().host() + "/drawapp/feed.png");
        diary.setTitle(words);
        DiaryRough rough = new DiaryRough();
        rough.setDiary(diary);
        DiaryCenter.createDiary(rough, 300, 200);
        // The diary is stored asynchronously. The wait polls the local DiaryDao by title, so
        // titles must be unique, and the returned id is that local row's.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new DiaryDao().queryOneByAttr("title", words) != null;
            }
        });
        return new DiaryDao().queryOneByAttr("title", words).getId();
    }

    static RecyclerView list(FragmentActivity host) {
        return (RecyclerView) host.findViewById(R.id.xrv_main);
    }

    /** The memos of the rows, top to bottom, with the list laid out tall enough for them all. */
    static List<String> memos(FragmentActivity host) {
        RecyclerView list = list(host);
        // Idling first applies pending adapter updates. The 40000-pixel layout then gives every
        // row a child view, in order from the top.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);
        List<String> memos = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView memo = (TextView) list.getChildAt(i).findViewById(R.id.tv_memo);
            // Children without a tv_memo view add nothing.
            if (memo != null) {
                memos.add(memo.getText().toString());
            }
        }
        return memos;
    }

    /** The row showing this memo. */
    static View row(FragmentActivity host, String memo) {
        RecyclerView list = list(host);
        int at = memos(host).indexOf(memo);
        // Returns null when no row shows this memo.
        return at < 0 ? null : list.getChildAt(at);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs what the click posted on the main looper before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the category tab with this name. */
    static void clickTab(FragmentActivity host, String name) {
        TabLayout tabs = (TabLayout) host.findViewById(R.id.tbl_main);
        // The TabLayout's first child holds one view per tab in tab order, so clicking child i
        // acts like tapping tab i.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.equals(tabs.getTabAt(i).getText().toString())) {
                strip.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails the test when no tab has this name.
        throw new AssertionError("no tab " + name);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String nickname(JsonObject user) {
        return user.get("nickname").getAsString();
    }

    static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    /** The server's albums; read under lock(). */
    static DiaryRoutes.Albums stored() {
        return DiaryRoutes.albums(TestEnv.server());
    }

    /**
     * The server's store object. Callers hold it while reading stored().
     */
    static Object lock() {
        return TestEnv.server().store;
    }
}
