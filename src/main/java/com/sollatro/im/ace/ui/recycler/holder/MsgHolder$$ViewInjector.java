/*
 * Binds a message row's avatar, message text and vTemp view into a MsgHolder, and reset nulls all
 * three fields.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;

public class MsgHolder$$ViewInjector<T extends MsgHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
        target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
        // vTemp is typed as a plain View, so the found view is assigned directly with no castView
        // step, and any widget type at v_temp is accepted.
        target.vTemp = finder.findRequiredView(source, R.id.v_temp, "field 'vTemp'");
    }

    public void reset(T target) {
        target.rivAvatar = null;
        target.tvMsg = null;
        target.vTemp = null;
    }
}
