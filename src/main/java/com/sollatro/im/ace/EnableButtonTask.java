/*
 * Holds a flag for PwdGetcodeFragment so the change can be posted to the UI thread; run passes the
 * flag unchanged to setButtonEnabled.
 */
package com.sollatro.im.ace;

/**
 * Sets PwdGetcodeFragment's get-code button on the UI thread.
 */
class EnableButtonTask implements Runnable {
    private final PwdGetcodeFragment fragment;
    private final boolean completed;

    EnableButtonTask(PwdGetcodeFragment fragment, boolean completed) {
        this.fragment = fragment;
        this.completed = completed;
    }

    @Override
    public void run() {
        fragment.setButtonEnabled(completed);
    }
}
