package com.custom;

import android.view.View;

/**
 * The text box in focus shows its close button (child 1); resetInput hides it again.
 */
class EditFocusListener implements View.OnFocusChangeListener {
	final CloseEditText container;

	EditFocusListener(CloseEditText container) {
		this.container = container;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus shows the button; losing focus leaves it showing until resetInput
		// hides it.
		if (hasFocus) {
			container.getChildAt(1).setVisibility(View.VISIBLE);
		}
	}
}
