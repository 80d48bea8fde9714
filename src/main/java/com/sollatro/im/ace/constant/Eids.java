/*
 * Connects list adapters with empty-state layouts. It refreshes an empty placeholder each time an
 * adapter reports a change, and picks the placeholder's image and text for a numeric type from two
 * matching resource arrays, eivs and etvs.
 */
package com.sollatro.im.ace.constant;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.feature.interfc.EmptyDeal;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.listener.SimpleDataObserver;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

public class Eids {
	/**
	 * Passed as type, values 0 to 9 are positions in eivs and etvs; each array needs at least ten
	 * entries for all of them to resolve without falling back to entry 0.
	 */
	public static final int EMPTY_0 = 0;
	public static final int EMPTY_1 = 1;
	public static final int EMPTY_2 = 2;
	public static final int EMPTY_3 = 3;
	public static final int EMPTY_4 = 4;
	public static final int EMPTY_5 = 5;
	public static final int EMPTY_6 = 6;
	public static final int EMPTY_7 = 7;
	public static final int EMPTY_8 = 8;
	public static final int EMPTY_9 = 9;
	
	public static void bindEmptyUpdate(final EmptyDeal emptyDeal,
									   RecyclerView.Adapter adapter) {
		// Runs once right away so the empty state is correct before any change arrives, then again
		// on each onChanged, the only observer method overridden here.
		emptyDeal.updateEv();
		if (adapter != null) {
			adapter.registerAdapterDataObserver(new SimpleDataObserver() {
				@Override
				public void onChanged() {
					super.onChanged();
					emptyDeal.updateEv();
				}
			});
		}
	}

	public static void applyEmpty(EmptyLayout emptyLayout, int type) {
		emptyLayout.setEmptyResid(getEmptyResId(type));
		emptyLayout.setEmptyText(getEmptyText(type));
	}

	public static void toggleVisibility(List items, EmptyLayout emptyLayout) {
		int size = RvHelper.getSize(items);
		if (size == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads eivs again on every call and recycles the TypedArray before indexing; an entry that is
	 * not a resource gives 0. A type outside the array, such as 12 with ten entries, logs the
	 * error and returns entry 0, and that fallback also throws if the array is empty.
	 */
	public static final int getEmptyResId(final int type) {
		int[] ids;
		TypedArray array = DrawApp.get().getResources().obtainTypedArray(R.array.eivs);
		int count = array.length();
		ids = new int[count];
		for (int i = 0; i < count; i++) {
			ids[i] = array.getResourceId(i, 0);
		}
		array.recycle();
		int id;
		try {
			id = ids[type];
		} catch (Throwable e) {
			LogUtils.e(e);
			id = ids[0];
		}
		return id;
	}

	public static final String getEmptyText(int type) {
		String text;
		String[] texts = DrawApp.get().getResources().getStringArray(R.array.etvs);
		try {
			text = texts[type];
		} catch (Throwable e) {
			LogUtils.e(e);
			text = texts[0];
		}
		return text;
	}
}
