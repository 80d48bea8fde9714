/*
 * Wraps a nav row view and exposes its one TextView, which ButterKnife.inject binds once the base
 * holder has the view.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;

public class NavHolder extends BaseHolderV1 {

    @InjectView(R.id.tv_nav)
    public TextView tvNav;

    public NavHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
