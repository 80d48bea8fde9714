/*
 * On the down event it stores the raw screen point and the view's current margins in the fragment.
 * On each move it adds the finger's offset from that point to the stored margins. The view must
 * sit in a FrameLayout for the cast, and every event is consumed.
 */
package com.sollatro.im.ace;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Drags the text box: its top-left margins follow the finger from where it went down.
 */
class TextTouchListener implements View.OnTouchListener {
	final TextFragment fragment;

	TextTouchListener(TextFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.touchX = (int) event.getRawX();
			fragment.touchY = (int) event.getRawY();
			fragment.lastX = lp.leftMargin;
			fragment.lastY = lp.topMargin;
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates do not shift as the view moves. For example, a down at x=200
			// with leftMargin 30, then a move to x=250, gives dragX 50 and leftMargin 80.
			fragment.dragX = (int) event.getRawX() - fragment.touchX;
			fragment.dragY = (int) event.getRawY() - fragment.touchY;
			lp.leftMargin = fragment.lastX + fragment.dragX;
			lp.topMargin = fragment.lastY + fragment.dragY;
			v.setLayoutParams(lp);
			break;
		default:
		}
		// Returning true for the down event too is what keeps the following move events coming to
		// this listener.
		return true;
	}
}
