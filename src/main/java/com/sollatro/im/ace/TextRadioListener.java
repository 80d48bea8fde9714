/*
 * A FilterRadioListener for OperateActivity's group, built with 2. All behaviour is inherited.
 */
package com.sollatro.im.ace;

import android.widget.RadioGroup;

class TextRadioListener extends FilterRadioListener {
    TextRadioListener(OperateActivity activity, RadioGroup radioGroup) {
        super(activity, radioGroup, 2);
    }
}
