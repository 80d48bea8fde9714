/*
 * Fills WalletActvt's toolbar, balance and three entry views from a layout source. Each id is
 * looked up as a required view and cast into its field, and reset clears them again.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

/**
 * Binds the views of WalletActvt; every id is required.
 */
public class WalletActvt$$ViewInjector<T extends WalletActvt> implements ButterKnife.Injector<T> {
    /**
     * Each lookup fails, naming the quoted field, when the id is absent or the view has the wrong
     * type, so the layout must hold all six ids.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'");
        target.tvMid = finder.castView(view, R.id.tv_mid, "field 'tvMid'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view = finder.findRequiredView(source, R.id.tv_puton, "field 'tvPuton'");
        target.tvPuton = finder.castView(view, R.id.tv_puton, "field 'tvPuton'");
        view = finder.findRequiredView(source, R.id.tv_putoff, "field 'tvPutoff'");
        target.tvPutoff = finder.castView(view, R.id.tv_putoff, "field 'tvPutoff'");
        view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
        target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    }

    /**
     * Drops the references so the activity no longer holds its views after unbinding.
     */
    @Override public void reset(T target) {
        target.ivLeft = null;
        target.tvMid = null;
        target.tvBalance = null;
        target.tvPuton = null;
        target.tvPutoff = null;
        target.tvHistory = null;
    }
}
