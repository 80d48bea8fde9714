/*
 * Handles a click by removing the BrowseView it was built with from the activity's drag container,
 * looked up afresh on every click.
 */
package com.custom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.sollatro.im.ace.OperateActivity;
import com.sollatro.im.ace.R;

class BrowseRemoveListener implements View.OnClickListener {
	final BrowseView browseView;
	final Context context;

	BrowseRemoveListener(BrowseView browseView,Context context) {
		this.browseView = browseView;
		this.context=context;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the listener's context to be an OperateActivity.
		OperateActivity operateActivity=(OperateActivity) context;
		FrameLayout action = (FrameLayout) operateActivity.findViewById(R.id.drag_con);
		action.removeView(browseView.container);			
	}
}
