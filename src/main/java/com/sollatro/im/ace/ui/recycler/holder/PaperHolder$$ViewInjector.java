/*
 * Looks up the title, name, time, brief and cover views by id in the source and assigns them to a
 * PaperHolder, each cast to its field's declared type. reset sets all five fields back to null.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class PaperHolder$$ViewInjector<T extends PaperHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a castView on the same id. A missing id, or a view of the wrong
    // widget type, fails here with the quoted field name rather than later when the field is used.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_brief, "field 'tvBrief'");
    target.tvBrief = finder.castView(view, R.id.tv_brief, "field 'tvBrief'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvBrief = null;
    target.ivCover = null;
  }
}
