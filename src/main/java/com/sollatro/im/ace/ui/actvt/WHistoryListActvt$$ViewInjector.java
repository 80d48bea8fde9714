/*
 * Binds the wallet history screen's views into a WHistoryListActvt and clears them in reset. Every
 * lookup except xrv_main is optional, so bre_main and the toolbar views may be absent from the
 * layout, and their fields then stay null. Only a missing xrv_main stops inject with an error.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.widget.BoxRv;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class WHistoryListActvt$$ViewInjector<T extends WHistoryListActvt> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		target.breMain = finder.castView(finder.findOptionalView(source, R.id.bre_main, null), R.id.bre_main, "field 'breMain'");
		view = finder.findOptionalView(source, R.id.iv_left, null);
		target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
		// The listener is attached only when iv_left exists, because an optional view can be null
		// and setting a listener on null would throw.
		if (view != null) {
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.goBack(p0);
				}
			});
		}
		target.tvMid = finder.castView(finder.findOptionalView(source, R.id.tv_mid, null), R.id.tv_mid, "field 'tvMid'");
		target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
		target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
		target.tbNormal = finder.castView(finder.findOptionalView(source, R.id.tb_normal, null), R.id.tb_normal, "field 'tbNormal'");
		target.xrvMain = finder.castView(finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'"), R.id.xrv_main, "field 'xrvMain'");
	}

	/**
	 * Clears all seven fields that inject sets, so later use of them must check for null.
	 */
	@Override public void reset(T target) {
		target.breMain = null;
		target.ivLeft = null;
		target.tvMid = null;
		target.ivRight = null;
		target.tvRight = null;
		target.tbNormal = null;
		target.xrvMain = null;
	}
}
