package com.sollatro.im.ace;

/**
 * Run on the UI thread once the screen is laid out: save stops answering "点太快啦~" and saves.
 */
class SaveClickContext implements Runnable {
    final PanelTimerTask owner;

    SaveClickContext(PanelTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.rightButton.setOnClickListener(new SaveClickListener(this));
    }
}
