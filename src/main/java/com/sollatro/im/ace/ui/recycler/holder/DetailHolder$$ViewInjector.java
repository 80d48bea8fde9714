/*
 * Binds the type, creation and amount text views of a detail row into a DetailHolder, looking each
 * id up only under the source view, and reset nulls the three fields again.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class DetailHolder$$ViewInjector<T extends DetailHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a missing id stops injection with an error naming the field.
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_create, "field 'tvCreate'");
        target.tvCreate = finder.castView(view, R.id.tv_create, "field 'tvCreate'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    }

    public void reset(T target) {
        target.tvType = null;
        target.tvCreate = null;
        target.tvAmount = null;
    }
}
