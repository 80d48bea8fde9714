package com.sollatro.im.common.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 描述: TextWatcher的空实现, 子类只覆写需要的回调
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
