/*
 * Binds the single tv_nav TextView of a nav row into a NavHolder's tvNav field, and reset sets
 * that field back to null.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class NavHolder$$ViewInjector<T extends NavHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_nav, "field 'tvNav'");
        target.tvNav = finder.castView(view, R.id.tv_nav, "field 'tvNav'");
    }

    public void reset(T target) {
        target.tvNav = null;
    }
}
