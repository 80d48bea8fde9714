/*
 * Binds a fan row's rounded avatar and its name, sign and follow text views into a FanHolder.
 * inject finds each id within the source view, casts it to the field's type and assigns it, and
 * reset clears all four fields.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;

public class FanHolder$$ViewInjector<T extends FanHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
        // The cast target is RoundedImageView, so the layout must declare that custom widget at
        // riv_avatar rather than a plain ImageView.
        target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
        target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
        view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
        target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    }

    public void reset(T target) {
        target.rivAvatar = null;
        target.tvName = null;
        target.tvSign = null;
        target.tvFollow = null;
    }
}
