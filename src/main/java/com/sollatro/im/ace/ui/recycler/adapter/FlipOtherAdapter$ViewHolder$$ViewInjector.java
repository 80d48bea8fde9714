/*
 * Fills the six view fields of FlipOtherAdapter.ViewHolder from a diary item view for ButterKnife,
 * and clears them on reset. inject finds each id with findRequiredView, which throws when the
 * layout lacks that id, then casts each view to its field's type, except vTemp, which stays a
 * plain View. reset sets every field back to null, so the holder drops its references to the
 * views.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class FlipOtherAdapter$ViewHolder$$ViewInjector<T extends FlipOtherAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.v_temp, "field 'vTemp'");
    target.vTemp = view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
  }

  @Override public void reset(T target) {
    target.ivHeader = null;
    target.tvDay = null;
    target.vTemp = null;
    target.etContent = null;
    target.ivCover = null;
    target.ivBg = null;
  }
}
