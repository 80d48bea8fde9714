/*
 * On a click, removes a CloseEditText from the OperateActivity's drag container, found by id each
 * time.
 */
package com.custom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.sollatro.im.ace.OperateActivity;
import com.sollatro.im.ace.R;

class CloseRemoveListener implements View.OnClickListener {
	final CloseEditText container;
	final Context context;

	CloseRemoveListener(CloseEditText container,Context con) {
		this.container = container;
		context=con;
	}

	@Override
	public void onClick(View v) {
		// Fails with a cast error unless the context passed in is an OperateActivity.
		OperateActivity operateActivity=(OperateActivity) context;
		FrameLayout action = (FrameLayout) operateActivity.findViewById(R.id.drag_con);
		action.removeView(container.container);			
	}
}
