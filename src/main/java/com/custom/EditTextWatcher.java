package com.custom;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The box is measured from its text: each change lays it out again.
 */
class EditTextWatcher implements TextWatcher {
	final CloseEditText container;

	EditTextWatcher(CloseEditText container) {
		this.container = container;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, so the box's size follows its current text, even once it is
		// empty.
		container.requestLayout();
	}
}
