/*
 * Binds PaperFrag's xrvMain field to the R.id.xrv_main view in source, raising an error if that
 * view is missing. reset clears the field again.
 */
package com.sollatro.im.ace.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The quoted field name identifies xrvMain in the error for a missing view.
 */
public class PaperFrag$$ViewInjector<T extends PaperFrag> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'");
    target.xrvMain = finder.castView(view, R.id.xrv_main, "field 'xrvMain'");
  }

  @Override
  public void reset(T target) {
    target.xrvMain = null;
  }
}
