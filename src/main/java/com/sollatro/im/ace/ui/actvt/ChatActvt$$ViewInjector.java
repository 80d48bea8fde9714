/*
 * Connects a ChatActvt to its layout. inject looks up each view by resource id in the source and
 * stores it on the matching field of the target. reset sets those same fields back to null. The
 * toolbar and box views are optional, while the list and input-bar views are required. The back
 * icon, when it is found, gets a click listener that calls goBack.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;

public class ChatActvt$$ViewInjector<T extends ChatActvt> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // An optional lookup may return null, and castView passes that null on, so breMain stays
        // null when the layout has no bre_main view.
        target.breMain = finder.castView(finder.findOptionalView(source, R.id.bre_main, null), R.id.bre_main, "field 'breMain'");
        // The found view is kept in a local so that the listener below is attached to the same
        // instance stored in ivLeft, and is skipped when the view is absent.
        view = finder.findOptionalView(source, R.id.iv_left, null);
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        if (view != null) {
            // A debouncing listener drops taps that come in rapid succession, so goBack is not
            // called twice for one quick double tap.
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override public void doClick(
                                android.view.View v
                        ) {
                            target.goBack(v);
                        }
                    });
        }
        target.tvMid = finder.castView(finder.findOptionalView(source, R.id.tv_mid, null), R.id.tv_mid, "field 'tvMid'");
        target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
        target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
        target.tbNormal = finder.castView(finder.findOptionalView(source, R.id.tb_normal, null), R.id.tb_normal, "field 'tbNormal'");
        // Required lookups fail with the given field description when the id is missing, so these
        // five fields are never left null after inject returns.
        target.xrvMain = finder.castView(finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'"), R.id.xrv_main, "field 'xrvMain'");
        target.etInputInpage = finder.castView(finder.findRequiredView(source, R.id.et_input_inpage, "field 'etInputInpage'"), R.id.et_input_inpage, "field 'etInputInpage'");
        target.tvSendInpage = finder.castView(finder.findRequiredView(source, R.id.tv_send_inpage, "field 'tvSendInpage'"), R.id.tv_send_inpage, "field 'tvSendInpage'");
        target.rlInput = finder.castView(finder.findRequiredView(source, R.id.rl_input, "field 'rlInput'"), R.id.rl_input, "field 'rlInput'");
        target.llInputInpage = finder.castView(finder.findRequiredView(source, R.id.ll_input_inpage, "field 'llInputInpage'"), R.id.ll_input_inpage, "field 'llInputInpage'");
    }

    /**
     * Clears exactly the fields that inject assigns, so a field added to inject must also be added
     * here.
     */
    @Override public void reset(T target) {
        target.breMain = null;
        target.ivLeft = null;
        target.tvMid = null;
        target.ivRight = null;
        target.tvRight = null;
        target.tbNormal = null;
        target.xrvMain = null;
        target.etInputInpage = null;
        target.tvSendInpage = null;
        target.rlInput = null;
        target.llInputInpage = null;
    }
}
