/*
 * Generated ButterKnife injector for CataHolder. It fills rbCata from the required view rb_cata in
 * source, fails if that view is missing, and sets rbCata back to null in reset.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class CataHolder$$ViewInjector<T extends CataHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rb_cata, "field 'rbCata'");
        target.rbCata = finder.castView(view, R.id.rb_cata, "field 'rbCata'");
    }

    @Override
    public void reset(T target) {
        target.rbCata = null;
    }

}
