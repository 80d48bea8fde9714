/*
 * Binds the source's single iv_photo view to a ShopItemDesHolder's ivPhoto field, failing with the
 * field name if the view is missing. reset nulls the field.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class ShopItemDesHolder$$ViewInjector<T extends ShopItemDesHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
  }

  @Override public void reset(T target) {
    target.ivPhoto = null;
  }
}
