/*
 * Row holder that shows a title, name, time, brief text and cover image. The constructor calls the
 * base class first and then fills the five annotated fields from itemView.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;

public class PaperHolder extends BaseHolderV1 {

    @InjectView(R.id.tv_title)
    public TextView tvTitle;

    @InjectView(R.id.tv_name)
    public TextView tvName;

    @InjectView(R.id.tv_time)
    public TextView tvTime;

    @InjectView(R.id.tv_brief)
    public TextView tvBrief;

    @InjectView(R.id.iv_cover)
    public ImageView ivCover;

    public PaperHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this,itemView);
    }
}
