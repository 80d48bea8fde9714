/*
 * EditText that writes an error-level log entry on every draw pass and then draws exactly as
 * EditText does; the three constructors only forward to the matching EditText constructors.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

public class DrawEdit extends EditText {
    public DrawEdit(Context context) {
        super(context);
    }

    public DrawEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.e("aaa", "aaa");
        super.onDraw(canvas);
    }

}
