/*
 * Binds an NtfLike row's rounded avatar, its name and sign texts, and the iv_refer image into an
 * NtfLikeHolder. inject resolves each id inside the source view and casts it to the field's type,
 * and reset clears the four fields.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;

public class NtfLikeHolder$$ViewInjector<T extends NtfLikeHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
        target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
        target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
        // iv_refer is bound as a plain ImageView, so any ImageView subclass in the layout passes
        // the cast.
        view = finder.findRequiredView(source, R.id.iv_refer, "field 'ivRefer'");
        target.ivRefer = finder.castView(view, R.id.iv_refer, "field 'ivRefer'");
    }

    public void reset(T target) {
        target.rivAvatar = null;
        target.tvName = null;
        target.tvSign = null;
        target.ivRefer = null;
    }
}
