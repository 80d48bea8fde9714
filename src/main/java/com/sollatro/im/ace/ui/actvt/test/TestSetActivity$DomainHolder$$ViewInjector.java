/*
 * Binds the five widgets of one item_domain row into a DomainHolder; DomainHolder's constructor
 * calls ButterKnife.inject with the row view, which reaches this inject. Every lookup is required,
 * so a row layout missing any of these ids fails when the holder is created rather than later in
 * onBindViewHolder.
 */
package com.sollatro.im.ace.ui.actvt.test;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class TestSetActivity$DomainHolder$$ViewInjector<T extends TestSetActivity.DomainHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The radio button is bound here, but the adapter's bind code never reads or changes it.
        target.rbDomain = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_domain, "field 'rbDomain'"), R.id.rb_domain, "field 'rbDomain'");
        target.tvDomain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_domain, "field 'tvDomain'"), R.id.tv_domain, "field 'tvDomain'");
        target.etDomain = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_domain, "field 'etDomain'"), R.id.et_domain, "field 'etDomain'");
        target.llDomain = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_domain, "field 'llDomain'"), R.id.ll_domain, "field 'llDomain'");
        target.tvAdd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'"), R.id.tv_add, "field 'tvAdd'");
    }

    /**
     * Clears the same five fields that inject sets.
     */
    @Override
    public void reset(T target) {
        target.rbDomain = null;
        target.tvDomain = null;
        target.etDomain = null;
        target.llDomain = null;
        target.tvAdd = null;
    }
}
