/*
 * Binds an SCourseHolder's square cover image, title and duration views from the source by id.
 * reset sets the three fields back to null.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class SCourseHolder$$ViewInjector<T extends SCourseHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.siv_cover, "field 'sivCover'");
    // castView casts to SquareImageView here, so the layout's siv_cover element has to be that
    // widget type or injection fails.
    target.sivCover = finder.castView(view, R.id.siv_cover, "field 'sivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
  }

  @Override public void reset(T target) {
    target.sivCover = null;
    target.tvTitle = null;
    target.tvDuration = null;
  }
}
