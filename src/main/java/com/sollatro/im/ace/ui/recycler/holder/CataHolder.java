/*
 * Holder for a single radio button row. The constructor runs the BaseHolderV1 constructor and then
 * injects rbCata from itemView.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;

public class CataHolder extends BaseHolderV1 {

    @InjectView(R.id.rb_cata)
    public RadioButton rbCata;

    public CataHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

}
