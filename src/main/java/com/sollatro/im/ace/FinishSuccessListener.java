/*
 * A finish answer is handled just like a claim answer.
 */
package com.sollatro.im.ace;

import android.view.View;

class FinishSuccessListener extends ClaimSuccessListener {
	FinishSuccessListener(FinishClickListener finish, View v) {
		super(finish.listener, v);
	}
}
