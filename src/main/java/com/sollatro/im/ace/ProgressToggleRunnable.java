package com.sollatro.im.ace;

/**
 * Shows or hides SignActivity's progress on the UI thread.
 */
class ProgressToggleRunnable implements Runnable {
    private final SignActivity activity;
    private final boolean show;

    ProgressToggleRunnable(SignActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        // showLoginProgress changes views, so this has to run on the UI thread.
        activity.showLoginProgress(show);
    }
}
