/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and non-empty text. init gives the icon explicit bounds and applies the initial state. It then
 * hands this view to a touch listener, a text watcher and a focus listener.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class BtnEditText extends EditText {

    public String text = "";

    BtnEditText self;
    final Drawable clearIcon = getResources().getDrawable(
            android.R.drawable.presence_offline);

    public BtnEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public BtnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BtnEditText(Context context) {
        super(context);

        init();
    }

    void init() {
        self = this;

        // setCompoundDrawables draws each drawable at its own bounds, so without this call the
        // icon would have no size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        updateIcon();

        setOnTouchListener(new ClearIconTouchListener(this));

        addTextChangedListener(new ClearIconTextWatcher(this));

        setOnFocusChangeListener(new ClearIconFocusListener(this));
    }

    void updateIcon() {
        if (!getText().toString().equals("") && isFocused()) {
            showIcon();
        } else {
            hideIcon();
        }
    }

    void showIcon() {
        // Index 2 is the right slot. The left, top and bottom drawables are passed back unchanged,
        // so other decorations survive.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], clearIcon,
                getCompoundDrawables()[3]);
    }

    void hideIcon() {
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }
}
