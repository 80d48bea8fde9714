/*
 * Binds SCourseListFrag's breMain field to the BoxRv found at R.id.bre_main in source, with an
 * error if it is absent. reset sets the field back to null.
 */
package com.sollatro.im.ace.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.widget.BoxRv;

/**
 * The quoted field name is used in the error reported for a missing R.id.bre_main.
 */
public class SCourseListFrag$$ViewInjector<T extends SCourseListFrag> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bre_main, "field 'breMain'");
    target.breMain = finder.castView(view, R.id.bre_main, "field 'breMain'");
  }

  @Override
  public void reset(T target) {
    target.breMain = null;
  }
}
