package com.sollatro.im.ace;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A list screen's rows (R.id.xrv_main) read as their visible texts, for the list tests. */
public final class ScreenRows {
    private ScreenRows() {
    }

    /** The rows on screen, each as its visible texts joined by "|". */
    public static List<String> rows(Activity screen) {
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.xrv_main);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String t = texts(list.getChildAt(i));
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
            return ((TextView) v).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (t.length() > 0) {
                    out.append(out.length() > 0 ? "|" : "").append(t);
                }
            }
        }
        return out.toString();
    }

    /** The row whose texts hold this text. */
    public static View row(Activity screen, String text) {
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.xrv_main);
        rows(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(screen));
    }
}
