/*
 * Binds the four views of an order row into an OrderHolder and clears them again.
 * ButterKnife.inject calls inject, and reset nulls the same four fields so the holder no longer
 * references the row views.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class OrderHolder$$ViewInjector<T extends OrderHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the layout lacks this
    // id, so a renamed id shows up when the holder is bound.
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.rv_needpay, "field 'rvNeedpay'");
    target.rvNeedpay = finder.castView(view, R.id.rv_needpay, "field 'rvNeedpay'");
    view = finder.findRequiredView(source, R.id.v_order_mask, "field 'vOrderMask'");
    // vOrderMask is declared as a plain View, so no castView is needed here.
    target.vOrderMask = view;
  }

  @Override public void reset(T target) {
    target.tvTotal = null;
    target.tvStatus = null;
    target.rvNeedpay = null;
    target.vOrderMask = null;
  }
}
