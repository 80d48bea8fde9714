/*
 * Holds a chapter row's checkable number, title and duration views. The constructor passes the row
 * view to the base holder, then ButterKnife.inject fills the three annotated fields from that
 * view.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;

public class ChapterHolder extends BaseHolderV1 {

    @InjectView(R.id.ctv_num)
    public CheckedTextView ctvNum;
    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    @InjectView(R.id.tv_duration)
    public TextView tvDuration;

    public ChapterHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
