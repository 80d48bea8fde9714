/*
 * Generated ButterKnife injector for AddressHolder that fills tvName, tvMobile and tvAddress from
 * the ids tv_name, tv_mobile and tv_address in source.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class AddressHolder$$ViewInjector<T extends AddressHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is absent from source, so the layout must contain all
        // three views.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");

        view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
        target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");

        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    }

    @Override
    public void reset(T target) {
        // reset nulls the same three fields that inject set.
        target.tvName = null;
        target.tvMobile = null;
        target.tvAddress = null;
    }

}
