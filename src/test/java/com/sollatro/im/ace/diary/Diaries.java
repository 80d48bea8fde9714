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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.DiaryCenter;
import com.sollatro.im.ace.data.dao.DiaryDao;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.frag.DiaryFrag;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import server.ApiServer;
import server.DiaryRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the diary tests share: writing diaries, opening the screens as the app does, waiting. */
public class Diaries {
    static final long DAY = 24L * 3600 * 1000;
    static final List<ActivityController<?>> OPEN = new ArrayList<ActivityController<?>>();

    /** The events the app posts on the bus, as a screen would receive them. */
    public static class Seen {
        final List<MainEvent> events = new CopyOnWriteArrayList<MainEvent>();

        public void onEventMainThread(MainEvent event) {
            events.add(event);
        }

        /** Until the app has posted an event with this code; returns the last one. */
        MainEvent waitFor(final int code) {
            Diaries.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return last(code) != null;
                }
            });
            return last(code);
        }

        MainEvent last(int code) {
            MainEvent found = null;
            for (MainEvent e : events) {
                if (e.getCode() == code) {
                    found = e;
                }
            }
            return found;
        }
    }

    static Seen seen;

    static void listen() {
        seen = new Seen();
        EventBus.getDefault().register(seen);
    }

    static void closeScreens() {
        if (seen != null) {
            EventBus.getDefault().unregister(seen);
            seen = null;
        }
        for (ActivityController<?> c : OPEN) {
            c.pause().stop().destroy();
        }
        OPEN.clear();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** The next screen the activity started, opened; it must be of that class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    static User user(JsonObject u) {
        return new Gson().fromJson(u, User.class);
    }

    /** Noon, some days before today. */
    static long daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() - days * DAY;
    }

    /** The signed-in user writes a diary through DiaryCenter, as DiaryAddActvt saves one. */
    static Diary write(final String words, int daysAgo) {
        Diary diary = DiaryCenter.newDiary();
        diary.setCreateTime(daysAgo(daysAgo));
        diary.setUrl("http://" + TestEnv.server().host() + "/drawapp/" + words + ".png");
        diary.setTitle(words);
        DiaryRough rough = new DiaryRough();
        rough.setDiary(diary);
        DiaryCenter.createDiary(rough, 300, 200);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine(words) != null;
            }
        });
        return mine(words);
    }

    /** The signed-in user's diary with these words, as the app keeps it. */
    static Diary mine(String words) {
        for (Diary d : new DiaryDao().queryByAttr("creator", DrawApp.get().getUid())) {
            if (words.equals(d.getTitle())) {
                return d;
            }
        }
        return null;
    }

    static void waitFor(Callable<Boolean> condition) {
        TestEnv.waitFor(condition);
    }

    static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The signed-in user's diary, hosted as MainActvt hosts its "我的日记" page. */
    static FragmentActivity openMyDiary() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        OPEN.add(c);
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DiaryFrag.newInstance("日记"), "diary").commit();
        c.get().getSupportFragmentManager().executePendingTransactions();
        return c.get();
    }

    static DiaryFrag diaryFrag(FragmentActivity host) {
        return (DiaryFrag) host.getSupportFragmentManager().findFragmentByTag("diary");
    }

    /** The words on the page the flip view shows. */
    static String page(Activity screen, int flipId) {
        return ((TextView) screen.findViewById(flipId).findViewById(R.id.et_content)).getText().toString();
    }

    static void waitForPages(final Activity screen, final int flipId, final int pages) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((se.emilsjolander.flipview.FlipView) screen.findViewById(flipId)).getPageCount() == pages;
            }
        });
    }

    /** Sets the date on the wheel dialog showing and confirms it. */
    static void pickDate(long millis) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        ((WheelDatePicker) findType(dialog.getWindow().getDecorView(), WheelDatePicker.class)).setCurrentDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        clickText(dialog.getWindow().getDecorView(), "确定");
    }

    static void chooseInSheet(String item) {
        clickText(ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_content), item);
    }

    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findType(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Until a row of the screen's list shows the text; returns that row. */
    static View waitForRow(final Activity screen, final String text) {
        final View[] row = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup list = (ViewGroup) screen.findViewById(R.id.xrv_main);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (find(list.getChildAt(i), text) != null) {
                        row[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static DiaryRoutes.Albums stored() {
        return DiaryRoutes.albums(TestEnv.server());
    }

    static ApiServer server() {
        return TestEnv.server();
    }
}
