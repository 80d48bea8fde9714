/*
 * ButterKnife binding for ShopItemFrag: inject finds the required view R.id.xrv_main in source,
 * casts it and stores it in xrvMain, and reset sets that field back to null.
 */
package com.sollatro.im.ace.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class ShopItemFrag$$ViewInjector<T extends ShopItemFrag> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'");
      target.xrvMain = finder.castView(view, R.id.xrv_main, "field 'xrvMain'");
    }

    @Override public void reset(T target) {
      target.xrvMain = null;
    }
  }
