/*
 * A Runnable that calls the fragment's restoreValidateButton with the flag fixed at construction,
 * so it can be posted to the UI thread.
 */
package com.sollatro.im.ace;

/**
 * Restores RegValidatecodeFragment's validate button on the UI thread.
 */
class ValidateUiUpdater implements Runnable {
    private final RegValidatecodeFragment fragment;
    private final boolean enabled;

    ValidateUiUpdater(RegValidatecodeFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        fragment.restoreValidateButton(enabled);
    }
}
