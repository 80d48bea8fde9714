/*
 * Drags the sticker by its picture: on down it keeps the finger's screen point and the sticker's
 * offset, and each move sets the offset to that kept offset plus how far the finger has gone
 * since.
 */
package com.custom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The sticker's picture: dragging it moves the whole sticker with the finger.
 */
class ImageTouchListener implements View.OnTouchListener {
    final BrowseView browseView;
    final Context context;

    ImageTouchListener(BrowseView browseView, Context context) {
        this.browseView = browseView;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // firstPoint: the finger on screen; secondPoint: the sticker's offset then.
                browseView.firstPoint.set(event.getRawX(), event.getRawY());
                browseView.secondPoint.set(browseView.getTranslationX(), browseView.getTranslationY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves under the finger.
                // For example, offset 10, down at x 100, move to x 130: 10 + 130 − 100 gives 40.
                browseView.setTranslationX(browseView.secondPoint.x + event.getRawX() - browseView.firstPoint.x);
                browseView.setTranslationY(browseView.secondPoint.y + event.getRawY() - browseView.firstPoint.y);
                break;
            default:
        }
        return true;
    }
}
