package com.sollatro.im.ace;

/**
 * Run on the UI thread once the screen is laid out: save stops answering "点太快啦~" and saves.
 */
class ArmSaveRunnable implements Runnable {
    final PanelTimerTask owner;

    ArmSaveRunnable(PanelTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A view keeps only one click listener, so setting SaveClickListener replaces the earlier
        // one.
        owner.activity.rightButton.setOnClickListener(new SaveClickListener(this));
    }
}
