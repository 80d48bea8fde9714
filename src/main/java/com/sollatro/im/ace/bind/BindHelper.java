/*
 * Static helpers that attach one listener or watcher to many views at once. A null array or null
 * entries are skipped instead of throwing.
 */
package com.sollatro.im.ace.bind;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * 描述: 给一组控件设置同一个监听; 为 null 的控件跳过
 */
public class BindHelper {

    /**
     * Each view gets the same listener instance, replacing any click listener it had before.
     */
    public static void bindClick(View.OnClickListener listener, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }

    /**
     * 返回键: 先停用按钮(免得再点一次), 再关闭页面
     */
    public static void bindFinish(final Activity activity, View back) {
        bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                activity.finish();
            }
        }, back);
    }

    /**
     * All views share one listener, so its return value decides whether the long click is consumed
     * for every view.
     */
    public static void bindLongClick(View.OnLongClickListener listener, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setOnLongClickListener(listener);
        }
    }

    /**
     * Adds the watcher to each view (a TextView keeps every watcher added to it).
     */
    public static void bindTextWatcher(TextWatcher watcher, TextView... views) {
        if (views == null) return;
        for (TextView view : views) {
            // Watchers are added, not replaced, so calling this twice with the same watcher makes
            // it fire twice for each change.
            if (view != null) view.addTextChangedListener(watcher);
        }
    }
}
