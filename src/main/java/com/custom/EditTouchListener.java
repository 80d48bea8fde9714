package com.custom;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the text takes input again after disableInput; the text field handles the touch too.
 */
class EditTouchListener implements View.OnTouchListener {
	final CloseEditText container;

	EditTouchListener(CloseEditText container) {
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			container.enableInput();
		}
		// Returning false passes the touch on, so the text field still handles it.
		return false;
	}
}
