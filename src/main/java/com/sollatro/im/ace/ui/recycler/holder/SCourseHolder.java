/*
 * Holds the square cover, title and duration views of a row. The constructor runs the base
 * constructor and then injects the three fields from itemView.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;
import com.sollatro.im.common.widget.SquareImageView;

public class SCourseHolder extends BaseHolderV1 {

    @InjectView(R.id.siv_cover)
    public SquareImageView sivCover;

    @InjectView(R.id.tv_title)
    public TextView tvTitle;

    @InjectView(R.id.tv_duration)
    public TextView tvDuration;

    public SCourseHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
