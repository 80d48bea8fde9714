package com.sollatro.im.ace;

/**
 * PasterFragment's listener while no activity is attached: a chosen sticker goes nowhere.
 */
class NoOpPasterCallbacks implements PasterFragment.OnPasterSelectedListener {
    @Override
    public void onPasterSelected(int id) {
    }
}
