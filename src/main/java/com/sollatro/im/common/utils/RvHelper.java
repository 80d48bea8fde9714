package com.sollatro.im.common.utils;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * 描述: 列表相关的小工具
 */
public class RvHelper {

    /**
     * 集合大小, null 视为 0
     */
    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Inflates an item layout with the parent's layout params, without attaching it.
     */
    public static View inflate(int layoutId, ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the XML layout params apply, while the
        // RecyclerView still does the attaching.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Same as inflate, then forces the item's size; -1 / -2 are MATCH_PARENT / WRAP_CONTENT.
     */
    public static View inflateWithSize(int layoutId, ViewGroup parent, int width, int height) {
        View view = inflate(layoutId, parent);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A layout root without params gets new RecyclerView params, so the forced size still
        // applies.
        if (params == null) {
            params = new RecyclerView.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // Params are set again even when edited in place, so the new width and height take effect.
        view.setLayoutParams(params);
        return view;
    }
}
