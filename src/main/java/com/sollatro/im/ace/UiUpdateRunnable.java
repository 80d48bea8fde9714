/*
 * The save button is OperateActivity's rightButton. Because this changes a view, it has to run on
 * the UI thread.
 */
package com.sollatro.im.ace;

/**
 * Makes the save button usable again.
 */
class UiUpdateRunnable implements Runnable {
    final OperateActivity activity;

    UiUpdateRunnable(OperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rightButton.setEnabled(true);
    }
}
