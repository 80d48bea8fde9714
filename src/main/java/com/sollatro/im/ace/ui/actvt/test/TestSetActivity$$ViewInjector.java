/*
 * Fills the seven view fields of a TestSetActivity from its layout and attaches a tap handler to
 * the optional back arrow. inject resolves each id through the finder and casts it to the field's
 * type. reset clears those same fields. The activity's initStage reads these fields, so inject has
 * to run before it.
 */
package com.sollatro.im.ace.ui.actvt.test;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TestSetActivity$$ViewInjector<T extends TestSetActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing, and castView fails when the view is not a
        // LinearLayout; the quoted field name is used in those error messages.
        target.llTop = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_top, "field 'llTop'"), R.id.ll_top, "field 'llTop'");
        target.rvDomain = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_domain, "field 'rvDomain'"), R.id.rv_domain, "field 'rvDomain'");
        target.ptrMain = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_main, "field 'ptrMain'"), R.id.ptr_main, "field 'ptrMain'");
        target.llAll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_all, "field 'llAll'"), R.id.ll_all, "field 'llAll'");
        target.tvNowdomain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nowdomain, "field 'tvNowdomain'"), R.id.tv_nowdomain, "field 'tvNowdomain'");
        target.tvNowserver = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nowserver, "field 'tvNowserver'"), R.id.tv_nowserver, "field 'tvNowserver'");
        target.tvInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
        // This lookup is optional and returns null when the layout has no iv_left, in which case
        // no back handler is attached; this matches the @Optional on goBack.
        View view = (View) finder.findOptionalView(source, R.id.iv_left, null);
        if (view != null) {
            // DebouncingOnClickListener drops repeated taps that come in quick succession, so
            // goBack is not run twice by a double tap.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.goBack(p0);
                }
            });
        }
    }

    @Override
    public void reset(T target) {
        // Only the seven fields are cleared; the click listener stays attached to iv_left.
        target.llTop = null;
        target.rvDomain = null;
        target.ptrMain = null;
        target.llAll = null;
        target.tvNowdomain = null;
        target.tvNowserver = null;
        target.tvInfo = null;
    }
}
