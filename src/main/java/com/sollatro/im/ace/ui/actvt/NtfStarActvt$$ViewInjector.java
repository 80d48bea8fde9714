/*
 * Assigns a NtfStarActvt's layout views to its fields, routes back-arrow clicks to goBack, and
 * clears those fields in reset. The layout must already be present in source when inject runs.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;

public class NtfStarActvt$$ViewInjector<T extends NtfStarActvt> implements ButterKnife.Injector<T> {
  /**
   * Optional lookups return null for absent ids, and castView passes that null into the field, so
   * the toolbar fields may stay empty.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.bre_main, null);
    target.breMain = finder.castView(view, R.id.bre_main, "field 'breMain'");
    view = finder.findOptionalView(source, R.id.iv_left, null);
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The click listener is set only when iv_left is present; debouncing drops clicks that follow
    // too closely, so one double tap finishes the activity once.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.goBack(clickedView);
          }
        });
    }
    target.tvMid = finder.castView((View) finder.findOptionalView(source, R.id.tv_mid, null), R.id.tv_mid, "field 'tvMid'");
    target.ivRight = finder.castView((View) finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
    target.tvRight = finder.castView((View) finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
    target.tbNormal = finder.castView((View) finder.findOptionalView(source, R.id.tb_normal, null), R.id.tb_normal, "field 'tbNormal'");
    // A missing xrv_main or el_main makes findRequiredView throw with the field named, rather than
    // leaving a null field.
    target.xrvMain = finder.castView((View) finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'"), R.id.xrv_main, "field 'xrvMain'");
    target.mEmptyView = finder.castView((View) finder.findRequiredView(source, R.id.el_main, "field 'mEmptyView'"), R.id.el_main, "field 'mEmptyView'");
  }

  /**
   * Resets the fields only; the iv_left listener stays on the view.
   */
  @Override public void reset(T target) {
    target.breMain = null;
    target.ivLeft = null;
    target.tvMid = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tbNormal = null;
    target.xrvMain = null;
    target.mEmptyView = null;
  }
}
