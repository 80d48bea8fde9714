/*
 * Static helpers shared by the diary tests. Diaries are written through DiaryCenter and waited for
 * until they appear in the local DiaryDao. Screens are opened through Screens. Views are found by
 * id, text or class, and bus events are recorded. The static seen recorder is created by listen
 * and unregistered by closeScreens, so a test must call listen before closeScreens. Server-side
 * albums come from stored() and are read while holding lock().
 */
package com.sollatro.im.ace.diary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.DiaryCenter;
import com.sollatro.im.ace.data.dao.DiaryDao;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.frag.DiaryFrag;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import se.emilsjolander.flipview.FlipView;
import server.DiaryRoutes;

import com.sollatro.im.ace.Screens;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the diary tests share: writing diaries, opening the screens as the app does, waiting. */
public class Diaries {
    /**
     * listen sets seen to a fresh recorder, and closeScreens unregisters it.
     */
    static Seen seen;

    /** The events the app posts on the bus. */
    public static class Seen {
        /**
         * Events are added on bus delivery while waitFor iterates, hence a copy-on-write list.
         */
        final List<MainEvent> events = new CopyOnWriteArrayList<MainEvent>();

        public void onEventMainThread(MainEvent event) {
            events.add(event);
        }

        /** Until the app has posted an event with this code; returns it. */
        MainEvent waitFor(final int code) {
            final MainEvent[] found = new MainEvent[1];
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (MainEvent e : events) {
                        // The scan runs over every event and keeps the last match, so the newest
                        // event with the code is returned. The one-element array lets the
                        // anonymous Callable set the result.
                        found[0] = e.getCode() == code ? e : found[0];
                    }
                    return found[0] != null;
                }
            });
            return found[0];
        }
    }

    static void listen() {
        seen = new Seen();
        EventBus.getDefault().register(seen);
    }

    static void closeScreens() {
        EventBus.getDefault().unregister(seen);
        Screens.closeAll();
    }

    /** Opens the screen the activity started last, which must be of that class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Queued main-thread work runs first, so a pending startActivity has happened before the
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Screens.open(cls, intent);
    }

    static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    /** Noon, some days before today. */
    static long daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // The hour and minute are set but the seconds and milliseconds stay those of now. So
        // daysAgo(0) is today at noon plus the current seconds.
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTimeInMillis();
    }

    /** The signed-in user writes a diary through DiaryCenter, as DiaryAddActvt saves one. */
    static Diary write(final String words, int daysAgo) {
        Diary diary = DiaryCenter.newDiary();
        diary.setCreateTime(daysAgo(daysAgo));
        // The image URL points at the test server's host, with the words as the file name.
        diary.setUrl("http://" + TestEnv.server().host() + "/drawapp/" + words + ".png");
        diary.setTitle(words);
        DiaryRough rough = new DiaryRough();
        rough.setDiary(diary);
        DiaryCenter.createDiary(rough, 300, 200);
        // The wait ends once the diary is in the local database under the signed-in user and this
        // title.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine(words) != null;
            }
        });
        return mine(words);
    }

    /** Writes "第1篇" (days-1 days ago) .. "第<days>篇" (today), then forgets them on this device. */
    static void writeDays(int days) {
        for (int i = 1; i <= days; i++) {
            // writeDays(3) writes 第1篇 two days ago, 第2篇 yesterday and 第3篇 today.
            write("第" + i + "篇", days - i);
        }
        // Clearing the local table leaves the diaries only on the server.
        new DiaryDao().deleteAll();
    }

    /** The signed-in user's diary with these words, as the app keeps it. */
    static Diary mine(String words) {
        // The first diary by the signed-in user whose title equals the words is returned, or null
        // if there is none.
        for (Diary d : new DiaryDao().queryByAttr("creator", DrawApp.get().getUid())) {
            if (words.equals(d.getTitle())) {
                return d;
            }
        }
        return null;
    }

    /** The signed-in user's diary, hosted as MainActvt hosts its "我的日记" page. */
    static FragmentActivity openMyDiary() {
        ActivityController<FragmentActivity> c = Screens.start(FragmentActivity.class, null);
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DiaryFrag.newInstance("日记"), "diary").commit();
        // Running the pending transaction now means the fragment's views exist before this
        // returns.
        c.get().getSupportFragmentManager().executePendingTransactions();
        return c.get();
    }

    static FlipView flip(Activity screen) {
        FlipView v = (FlipView) screen.findViewById(R.id.flip_view);
        // The flip view is looked up as flip_view first and then as fv_main, since screens use one
        // id or the other.
        return v != null ? v : (FlipView) screen.findViewById(R.id.fv_main);
    }

    /** The words on the page the flip view shows. */
    static String page(Activity screen) {
        return ((TextView) flip(screen).findViewById(R.id.et_content)).getText().toString();
    }

    static void waitForPages(final Activity screen, final int pages) {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flip(screen).getPageCount() == pages;
            }
        });
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Sets the date on the wheel dialog showing and confirms it. */
    static void pickDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        ((WheelDatePicker) find(dialog(), WheelDatePicker.class)).setCurrentDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        click(dialog(), "确定");
    }

    static void click(View root, Object textOrId) {
        // An Integer is taken as a view id. Anything else is searched for as text or a class.
        View v = textOrId instanceof Integer ? root.findViewById((Integer) textOrId) : find(root, textOrId);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity screen, int id) {
        // findViewById on a view matches the view itself, so the inner call clicks the view found
        // here.
        click(screen.findViewById(id), id);
    }

    /** The first view showing this text, or of this class. */
    static View find(View v, Object what) {
        // The search is depth-first and returns the first match. A class matches by isInstance.
        // Text must equal the TextView's text exactly, and the view's own visibility must be
        // VISIBLE.
        if (what instanceof Class ? ((Class<?>) what).isInstance(v)
                : v instanceof TextView && what.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Until a row of the screen's list shows the text; returns that row. */
    static View waitForRow(final Activity screen, final String text) {
        final ViewGroup list = (ViewGroup) screen.findViewById(R.id.xrv_main);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // OR-ing the size with EXACTLY builds the same spec as makeMeasureSpec for these
                // sizes. The tall layout makes every row a child.
                list.measure(480 | View.MeasureSpec.EXACTLY, 4000 | View.MeasureSpec.EXACTLY);
                list.layout(0, 0, 480, 4000);
                return find(list, text) != null;
            }
        });
        View row = find(list, text);
        // The loop climbs from the matched view to the list's direct child, which is the row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The server's albums; read under lock(). */
    static DiaryRoutes.Albums stored() {
        // Callers hold lock() while reading these albums.
        return DiaryRoutes.albums(TestEnv.server());
    }

    static Object lock() {
        // The server's store object serves as the lock.
        return TestEnv.server().store;
    }
}
