/*
 * Gives adapters direct field access to a course row's cover, title, progress label and progress
 * bar. The constructor hands the view to the base holder first, then ButterKnife.inject fills the
 * four annotated fields from that same view.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;

public class CourseHolder extends BaseHolderV1 {

    @InjectView(R.id.iv_cover)
    public ImageView ivCover;
    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    @InjectView(R.id.tv_pro)
    public TextView tvPro;
    @InjectView(R.id.pro_main)
    public ProgressBar proMain;

    public CourseHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
