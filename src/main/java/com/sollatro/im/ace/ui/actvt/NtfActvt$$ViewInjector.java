/*
 * Binds NtfActvt's fields to views in its layout and wires the back arrow's click to
 * target.goBack. Only xrv_main is required. Every other id is optional, so when the layout lacks
 * one, its field is left null, and for iv_left no click handler is attached. reset nulls the same
 * seven fields.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;

public class NtfActvt$$ViewInjector<T extends NtfActvt> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.bre_main, null);
    target.breMain = finder.castView(view, R.id.bre_main, "field 'breMain'");
    view = finder.findOptionalView(source, R.id.iv_left, null);
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // A listener is attached only when iv_left exists. DebouncingOnClickListener drops clicks that
    // follow too closely, so a burst of taps calls goBack once.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.goBack(clickedView);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.tv_mid, null);
    target.tvMid = finder.castView(view, R.id.tv_mid, "field 'tvMid'");
    view = finder.findOptionalView(source, R.id.iv_right, null);
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findOptionalView(source, R.id.tv_right, null);
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findOptionalView(source, R.id.tb_normal, null);
    target.tbNormal = finder.castView(view, R.id.tb_normal, "field 'tbNormal'");
    // The list is the only required view, so injection fails if xrv_main is missing or cannot be
    // cast to XRecyclerView.
    view = finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'");
    target.xrvMain = finder.castView(view, R.id.xrv_main, "field 'xrvMain'");
  }

  @Override public void reset(T target) {
    // Only the field references are dropped; the click listener set on iv_left stays on that view.
    target.breMain = null;
    target.ivLeft = null;
    target.tvMid = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tbNormal = null;
    target.xrvMain = null;
  }
}
