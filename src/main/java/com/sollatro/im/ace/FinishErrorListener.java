/*
 * A failed finish is handled just like a failed claim.
 */
package com.sollatro.im.ace;

class FinishErrorListener extends ClaimErrorListener {
	FinishErrorListener(FinishClickListener finish) {
		super(finish.listener);
	}
}
