/*
 * Connects the fans list screen's views to the fields of an NtfFanActvt and releases them again.
 * inject finds each id through the Finder and casts it to the field's type. The six toolbar views
 * are optional and may end up null. The list and its empty-state layout are required, and their
 * absence throws. The back arrow, when present, gets a debouncing click listener that calls
 * goBack. reset sets each of the eight injected fields back to null.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.common.widget.BoxRv;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Butterknife field injector.
 */
public class NtfFanActvt$$ViewInjector<T extends NtfFanActvt> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.breMain = finder.castView(finder.findOptionalView(source, R.id.bre_main, null), R.id.bre_main, "field 'breMain'");
    View view;
    // The lookup is kept in a local so the listener is attached to the same view that becomes
    // ivLeft. The null check skips layouts without a back arrow.
    view = finder.findOptionalView(source, R.id.iv_left, null);
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.goBack(view);
        }
      });
    }
    target.tvMid = finder.castView(finder.findOptionalView(source, R.id.tv_mid, null), R.id.tv_mid, "field 'tvMid'");
    target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
    target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
    target.tbNormal = finder.castView(finder.findOptionalView(source, R.id.tb_normal, null), R.id.tb_normal, "field 'tbNormal'");
    // findRequiredView throws if xrv_main or el_main is missing. Both are used unconditionally
    // once the screen is set up.
    target.xrvMain = finder.castView(finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'"), R.id.xrv_main, "field 'xrvMain'");
    target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.el_main, "field 'mEmptyView'"), R.id.el_main, "field 'mEmptyView'");
  }

  /**
   * Clearing the fields drops all references to views after the layout is gone.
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
