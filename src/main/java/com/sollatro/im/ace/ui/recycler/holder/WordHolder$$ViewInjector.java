/*
 * Binds a WordHolder's avatar, name, sign, tv_orginal text and iv_refer image from the source by
 * id. reset clears the same five fields.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class WordHolder$$ViewInjector<T extends WordHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    // iv_refer is cast to a plain ImageView, while riv_avatar is cast to RoundedImageView. Each
    // layout element must match its field's type, or castView fails and names the field.
    view = finder.findRequiredView(source, R.id.iv_refer, "field 'ivRefer'");
    target.ivRefer = finder.castView(view, R.id.iv_refer, "field 'ivRefer'");
    view = finder.findRequiredView(source, R.id.tv_orginal, "field 'tvOrginal'");
    target.tvOrginal = finder.castView(view, R.id.tv_orginal, "field 'tvOrginal'");
  }

  /**
   * Nulls every field that inject set, so a reset holder keeps no reference to the row views.
   */
  @Override public void reset(T target) {
    target.rivAvatar = null;
    target.tvName = null;
    target.tvSign = null;
    target.ivRefer = null;
    target.tvOrginal = null;
  }
}
