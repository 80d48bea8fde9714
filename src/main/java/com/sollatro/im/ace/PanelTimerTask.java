package com.sollatro.im.ace;

import java.util.TimerTask;

/**
 * Polls until the picture's view has been laid out, then lets the UI thread arm the save button
 * (ArmSaveRunnable) and stops.
 */
class PanelTimerTask extends TimerTask {
    final OperateActivity activity;

    PanelTimerTask(OperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Width stays 0 until the first layout pass. cancel ends the repeats, so the runnable is
        // posted once.
        if (activity.filterImage.getWidth() > 0) {
            activity.runOnUiThread(new ArmSaveRunnable(this));
            cancel();
        }
    }
}
