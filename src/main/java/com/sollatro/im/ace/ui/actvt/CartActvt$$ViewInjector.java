/*
 * Fills CartActvt's view fields from a layout source. inject looks up each id as a required view
 * and casts it into the matching field, and reset clears those fields again. The quoted field name
 * appears in the failure message when a view is missing or has the wrong type, so the layout must
 * hold all six ids.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

/**
 * Binds the views of CartActvt; every id is required.
 */
public class CartActvt$$ViewInjector<T extends CartActvt> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'");
        target.tvMid = finder.castView(view, R.id.tv_mid, "field 'tvMid'");
        view = finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'");
        target.xrvMain = finder.castView(view, R.id.xrv_main, "field 'xrvMain'");
        view = finder.findRequiredView(source, R.id.el_main, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.el_main, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    }

    /**
     * Nulls every field that inject set, so the activity stops holding its views once it is
     * unbound.
     */
    @Override public void reset(T target) {
        target.ivLeft = null;
        target.tvMid = null;
        target.xrvMain = null;
        target.mEmptyView = null;
        target.tvTotal = null;
        target.tvOrder = null;
    }
}
