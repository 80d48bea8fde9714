/*
 * Binds the avatar, name, sign, title and arrow views of an Ntf row into an NtfHolder, using the
 * same ids as the header holder's injector. inject searches the source view for each id, then
 * casts and assigns it, and reset sets all five fields back to null.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;

public class NtfHolder$$ViewInjector<T extends NtfHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
        target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
        target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // iv_arrow must be an ImageView or a subclass of it; otherwise castView fails with the
        // ivArrow description instead of assigning a view of the wrong type.
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
        target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    }

    public void reset(T target) {
        target.rivAvatar = null;
        target.tvName = null;
        target.tvSign = null;
        target.tvTitle = null;
        target.ivArrow = null;
    }
}
