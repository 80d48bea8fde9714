package com.sollatro.im.ace.bind;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * 描述: 给一组控件设置同一个监听; 为 null 的控件跳过
 */
public class BindHelper {

    public static void bindClick(View.OnClickListener listener, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }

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
            if (view != null) view.addTextChangedListener(watcher);
        }
    }
}
