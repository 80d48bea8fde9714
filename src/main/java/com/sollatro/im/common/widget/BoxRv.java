package com.sollatro.im.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sollatro.im.ace.R;

/**
 * 描述: 下拉刷新的列表盒子
 * <p>
 * Holds a PtrClassicFrameLayout (ptr_box_rv) around a RecyclerView (rv_box_rv), and an empty
 * view fl_empty with its text tv_empty, hidden at first. Screens look the children up by id.
 */
public class BoxRv extends FrameLayout {

    public BoxRv(Context context) {
        // Every constructor ends in the three-argument one, so the layout is inflated exactly
        // once.
        this(context, null);
    }

    public BoxRv(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxRv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true puts the layout's children into this FrameLayout, so their ids are
        // found through this view.
        LayoutInflater.from(context).inflate(R.layout.common_box_rv, this, true);
    }
}
