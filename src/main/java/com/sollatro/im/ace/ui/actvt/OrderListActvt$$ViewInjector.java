/*
 * Binds the order list screen's views onto an OrderListActvt. inject looks up each view by id in
 * the given source, casts it into the matching field of the target and wires the left arrow's
 * click to the target's goBack. reset sets every field that inject filled back to null, so the
 * target no longer holds those views.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * <p>desc: 对应的actvt路径com.airi.im.ace.ui.actvt.OrderListActvt </p>
 */
public class OrderListActvt$$ViewInjector<T extends OrderListActvt> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // A debouncing listener drops taps that arrive right after one it has just handled, so a
        // quick double tap calls goBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.goBack(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'");
        target.tvMid = finder.castView(view, R.id.tv_mid, "field 'tvMid'");
        // The right-hand text and icon are looked up as optional views, so a layout without them
        // does not stop injection and the fields can be left null.
        view = finder.findOptionalView(source, R.id.tv_right, null);
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findOptionalView(source, R.id.iv_right, null);
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'");
        target.tbNormal = finder.castView(view, R.id.tb_normal, "field 'tbNormal'");
        view = finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'");
        target.xrvMain = finder.castView(view, R.id.xrv_main, "field 'xrvMain'");
        view = finder.findRequiredView(source, R.id.el_main, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.el_main, "field 'mEmptyView'");
    }

    /**
     * Clears exactly the seven fields that inject sets.
     */
    @Override public void reset(T target) {
        target.ivLeft = null;
        target.tvMid = null;
        target.tvRight = null;
        target.ivRight = null;
        target.tbNormal = null;
        target.xrvMain = null;
        target.mEmptyView = null;
    }
}
