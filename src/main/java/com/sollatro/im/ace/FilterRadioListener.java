/*
 * Switches OperateActivity's tab host to this listener's tab when its button becomes checked. The
 * two-argument constructor picks tab 0, and unchecking is ignored.
 */
package com.sollatro.im.ace;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

/**
 * A checked radio button shows its tab: 0 filter here, 1 paster and 2 text in the subclasses.
 */
class FilterRadioListener implements CompoundButton.OnCheckedChangeListener {
    final OperateActivity activity;
    final RadioGroup radioGroup;
    final int tab;

    FilterRadioListener(OperateActivity activity, RadioGroup radioGroup) {
        this(activity, radioGroup, 0);
    }

    FilterRadioListener(OperateActivity activity, RadioGroup radioGroup, int tab) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.tab = tab;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // In a group, a change fires once for the button left and once for the one picked; only
        // the checked call switches.
        if (isChecked) {
            activity.tabHost.setCurrentTab(tab);
        }
    }
}
