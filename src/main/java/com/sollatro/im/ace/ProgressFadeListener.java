package com.sollatro.im.ace;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When SignActivity's progress has faded in or out, it is shown or hidden.
 */
class ProgressFadeListener extends AnimatorListenerAdapter {
    private final SignActivity activity;
    private final boolean show;

    ProgressFadeListener(SignActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Unlike LoginFormFadeListener, the end state follows show directly: true leaves the
        // progress VISIBLE.
        activity.progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
