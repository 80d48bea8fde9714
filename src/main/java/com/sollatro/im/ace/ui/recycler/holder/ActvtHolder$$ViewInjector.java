/*
 * Generated ButterKnife injector for ActvtHolder: inject looks up tv_dowhat and riv_avatar in
 * source, casts them into tvDowhat and rivAvatar, and fails if either id is missing, while reset
 * sets both fields back to null.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class ActvtHolder$$ViewInjector<T extends ActvtHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_dowhat, "field 'tvDowhat'");
        target.tvDowhat = finder.castView(view, R.id.tv_dowhat, "field 'tvDowhat'");

        view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
        target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    }

    @Override
    public void reset(T target) {
        target.tvDowhat = null;
        target.rivAvatar = null;
    }

}
