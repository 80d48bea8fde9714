/*
 * Binds an UpHolder's avatar, name, sign and follow views from the source and nulls them in reset.
 * It differs from the StarHolder binding only by the extra tv_follow lookup.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class UpHolder$$ViewInjector<T extends UpHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    // tv_follow is required, so a row layout that lacks it cannot be used with UpHolder even if
    // all its other ids match.
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
  }

  @Override public void reset(T target) {
    target.rivAvatar = null;
    target.tvName = null;
    target.tvSign = null;
    target.tvFollow = null;
  }
}
