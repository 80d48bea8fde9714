/*
 * ButterKnife binding for ToolListFrag: inject finds the required view R.id.bre_main in source,
 * casts it into breMain, and reset sets the field back to null.
 */
package com.sollatro.im.ace.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class ToolListFrag$$ViewInjector<T extends ToolListFrag> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.bre_main, "field 'breMain'");
      target.breMain = finder.castView(view, R.id.bre_main, "field 'breMain'");
    }

    @Override public void reset(T target) {
      target.breMain = null;
    }
  }
