/*
 * Binds BoardFragBase's five injected view fields from a view source and clears them again. inject
 * looks up each id with findRequiredView, which fails with an error naming the field when the id
 * is absent, then casts the view to the field's type. reset nulls the same five fields so the
 * fragment stops holding those views.
 */
package com.sollatro.im.ace.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class BoardFragBase$$ViewInjector<T extends BoardFragBase> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error raised when the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'");
    target.xrvMain = finder.castView(view, R.id.xrv_main, "field 'xrvMain'");
    view = finder.findRequiredView(source, R.id.el_main, "field 'elMain'");
    target.elMain = finder.castView(view, R.id.el_main, "field 'elMain'");
    view = finder.findRequiredView(source, R.id.ll_input_inpage, "field 'llInputInpage'");
    target.llInputInpage = finder.castView(view, R.id.ll_input_inpage, "field 'llInputInpage'");
    view = finder.findRequiredView(source, R.id.et_input_inpage, "field 'etInputInpage'");
    target.etInputInpage = finder.castView(view, R.id.et_input_inpage, "field 'etInputInpage'");
    view = finder.findRequiredView(source, R.id.tv_send_inpage, "field 'tvSendInpage'");
    target.tvSendInpage = finder.castView(view, R.id.tv_send_inpage, "field 'tvSendInpage'");
  }

  @Override
  public void reset(T target) {
    target.xrvMain = null;
    target.elMain = null;
    target.llInputInpage = null;
    target.etInputInpage = null;
    target.tvSendInpage = null;
  }
}
