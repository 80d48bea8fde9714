/*
 * Binds a ToolHolder's cover image and its title, tv_price, tv_price_pre and tv_link text views
 * from the source by id. reset clears all five fields to null.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class ToolHolder$$ViewInjector<T extends ToolHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // tv_price and tv_price_pre are separate ids with separate lookups. Because both cast to
    // TextView, swapping them in the layout would not fail; it would bind each field to the
    // other's view with no error.
    view = finder.findRequiredView(source, R.id.tv_price_pre, "field 'tvPricePre'");
    target.tvPricePre = finder.castView(view, R.id.tv_price_pre, "field 'tvPricePre'");
    view = finder.findRequiredView(source, R.id.tv_link, "field 'tvLink'");
    target.tvLink = finder.castView(view, R.id.tv_link, "field 'tvLink'");
  }

  @Override public void reset(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvPricePre = null;
    target.tvLink = null;
  }
}
