/*
 * A FilterRadioListener for OperateActivity's group, built with 1. All behaviour is inherited.
 */
package com.sollatro.im.ace;

import android.widget.RadioGroup;

class PasterRadioListener extends FilterRadioListener {
    PasterRadioListener(OperateActivity activity, RadioGroup radioGroup) {
        super(activity, radioGroup, 1);
    }
}
