package com.sollatro.im.ace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests open, read and tap: screens started as the app starts them and closed after the
 * test, a list's rows (R.id.xrv_main) as their visible texts, and the open action sheet's items.
 */
public final class Screens {
    /**
     * Static across tests; closeAll must run after each test or screens carry over into the next.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<ActivityController<?>>();

    private Screens() {
    }

    /** Builds and starts the screen; closeAll destroys it after the test. */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Recorded so closeAll can destroy it.
        OPEN.add(c);
        return c;
    }

    /** Starts the screen with this intent and runs what it posted. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T screen = start(cls, intent).get();
        // Runs what the screen posted, so its views are ready to read.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Destroys the screens the test started; one the test already closed is passed over. */
    public static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                // Lifecycle order: pause, stop, destroy. A screen that is already finished throws,
                // and it is skipped.
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        // Cleared so the next test starts with no screens.
        OPEN.clear();
    }

    /** The rows on screen, each as its visible texts joined by "|". */
    public static List<String> rows(Activity screen) {
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.xrv_main);
        // A tall 480 x 20000 frame lets the RecyclerView lay out every row, not just one screen's
        // worth.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String t = texts(list.getChildAt(i));
            // Children with no visible text are dropped, so list indexes can differ from adapter
            // positions.
            if (t.length() > 0) {
                rows.add(t);
            }
        }
        return rows;
    }

    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // A visible TextView gives its text; an empty one returns "" and is skipped by the
            // caller.
            return ((TextView) v).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (t.length() > 0) {
                    // "|" only joins non-empty parts: a row showing "Ann" and "hi" reads "Ann|hi".
                    out.append(out.length() > 0 ? "|" : "").append(t);
                }
            }
        }
        return out.toString();
    }

    /** The row whose texts hold this text. */
    public static View row(Activity screen, String text) {
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.xrv_main);
        // Called for its measure and layout, so the children exist before the search.
        rows(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches on a substring, and the first row that matches wins.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(screen));
    }

    /** The items of the action sheet showing now. */
    public static List<String> sheetItems() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Only the most recent dialog counts, and it must be showing.
        if (!sheet.isShowing()) {
            throw new AssertionError("no action sheet showing");
        }
        ViewGroup items = (ViewGroup) sheet.findViewById(R.id.ll_sheet_content);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Only TextViews are items; the plain divider views are skipped.
            if (items.getChildAt(i) instanceof TextView) {
                names.add(((TextView) items.getChildAt(i)).getText().toString());
            }
        }
        return names;
    }

    /** Taps this item of the action sheet showing now. */
    public static void chooseInSheet(String name) {
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            // The name must equal the item text exactly.
            if (item instanceof TextView && name.equals(((TextView) item).getText().toString())) {
                item.performClick();
                // Runs what the item's listener posted before returning.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no sheet item " + name + " in " + sheetItems());
    }

    /** Until a toast with this text has shown. */
    public static void waitForToast(final String text) {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Until the list's adapter holds this many items. */
    public static void waitForCount(final RecyclerView rv, final int count) {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A list with no adapter yet counts as not ready.
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
            }
        });
    }
}
