/*
 * Wraps restoreGetCodeButton with its flag as a Runnable, so code running off the UI thread can
 * post it to the UI thread.
 */
package com.sollatro.im.ace;

/**
 * Restores RegisterFragment's get-code button on the UI thread.
 */
class RegisterUiUpdater implements Runnable {
    private final RegisterFragment fragment;
    private final boolean enabled;

    RegisterUiUpdater(RegisterFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        fragment.restoreGetCodeButton(enabled);
    }
}
