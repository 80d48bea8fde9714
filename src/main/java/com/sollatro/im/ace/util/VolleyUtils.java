/*
 * Sends requests into the application's shared Volley queue from DrawApp.get(), counting each add
 * in addCount, and cancels queued requests whose tag matches a given Integer or String. logCounts
 * prints addCount and getCount as one JSON log line.
 */
package com.sollatro.im.ace.util;

import android.support.annotation.NonNull;

import com.sollatro.im.ace.ui.app.DrawApp;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.apkfuns.logutils.LogUtils;

import org.json.JSONObject;

public class VolleyUtils {
    public static int addCount = 0;
    public static int getCount = 0;

    /**
     * Any JSON or logging failure is swallowed, so this never throws.
     */
    public static void logCounts() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("buyue-print", "printNum");
            obj.put("addnum", addCount);
            obj.put("getnum", getCount);
            LogUtils.e(obj);
        } catch (Throwable t) {

        }
    }

    private static RequestQueue getQueue() {
        return DrawApp.get().getQueue();
    }

    public static void addRequest(Request r) {
        addCount++;
        getQueue().add(r);
    }

    public static void addRequestWithTag(Request r, int tag){
        addCount++;

        // The int tag is boxed to an Integer, so cancelRequests(7) matches it by value.
        r.setTag(tag);

        getQueue().add(r);
    }

    /**
     * Cancels each request on the given queue whose tag matches: Integers by value, and Strings
     * ignoring case, so "Home" cancels "home". Mixed types never match, for example Integer 7
     * against "7". A null filter or a null request tag cancels nothing.
     */
    public static void cancelRequests(RequestQueue queue, @NonNull final Object filterTag) {
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                boolean match = false;
                Object thisTag = request.getTag();

                if (filterTag == null) {
                    match = false;
                } else if (thisTag == null) {
                    match = false;
                } else if (thisTag instanceof Integer && filterTag instanceof Integer) {
                    match = ((Integer) thisTag).intValue() == ((Integer) filterTag).intValue();
                } else if (thisTag instanceof String && filterTag instanceof String) {
                    match = ((String) filterTag).equalsIgnoreCase((String) thisTag);
                }

                return match;
            }
        });
    }

    /**
     * Uses the same matching as the overload above, applied to the application queue.
     */
    public static void cancelRequests(@NonNull final Object filterTag) {
        getQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                boolean match = false;
                Object thisTag = request.getTag();

                if (filterTag == null) {
                    match = false;
                } else if (thisTag == null) {
                    match = false;
                } else if (thisTag instanceof Integer && filterTag instanceof Integer) {
                    match = ((Integer) thisTag).intValue() == ((Integer) filterTag).intValue();
                } else if (thisTag instanceof String && filterTag instanceof String) {
                    match = ((String) filterTag).equalsIgnoreCase((String) thisTag);
                }

                return match;
            }
        });
    }

}
