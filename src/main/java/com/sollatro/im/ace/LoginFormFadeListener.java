package com.sollatro.im.ace;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When SignActivity's form has faded, it is hidden while the progress shows, and shown again.
 */
class LoginFormFadeListener extends AnimatorListenerAdapter {
    private final SignActivity activity;
    private final boolean show;

    LoginFormFadeListener(SignActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // show refers to the progress, so it is the inverse for the form: true hides the form,
        // false shows it.
        activity.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
