/*
 * Generated ButterKnife injector for AlbumUpHolder: inject fills tvSign, rivAvatar, tvFollow and
 * tvName from tv_sign, riv_avatar, tv_follow and tv_name in source, and reset returns those four
 * fields to null.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class AlbumUpHolder$$ViewInjector<T extends AlbumUpHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails on a missing id, so the layout must hold all four views for
        // injection to complete.
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
        target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");

        view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
        target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");

        view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
        target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");

        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    }

    @Override
    public void reset(T target) {
        target.tvSign = null;
        target.rivAvatar = null;
        target.tvFollow = null;
        target.tvName = null;
    }

}
