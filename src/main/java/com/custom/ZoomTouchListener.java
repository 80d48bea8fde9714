package com.custom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The corner handle of a sticker: dragging it around the sticker's centre turns the sticker by
 * the angle swept and zooms it by the change of distance from the centre.
 */
class ZoomTouchListener implements View.OnTouchListener {
    final BrowseView browseView;
    final Context context;

    ZoomTouchListener(BrowseView browseView, Context context) {
        this.browseView = browseView;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The centre on screen: the parent's place plus the sticker's moved centre.
                int[] parent = new int[2];
                ((View) browseView.getParent()).getLocationOnScreen(parent);
                browseView.midPoint.set(parent[0] + browseView.getLeft() + browseView.getTranslationX() + browseView.getWidth() / 2f,
                        parent[1] + browseView.getTop() + browseView.getTranslationY() + browseView.getHeight() / 2f);
                browseView.downPoint.set(event.getRawX(), event.getRawY());
                // Start rotation and scale are kept so each move is measured from touch-down, not
                // added up move by move.
                browseView.startRotation = browseView.getRotation();
                browseView.startScale = browseView.getScaleX();
                // The finger's angle at touch-down; each move rotates by only the angle swept
                // since then.
                browseView.lastAngle = browseView.angle(browseView.downPoint, browseView.midPoint);
                break;
            case MotionEvent.ACTION_MOVE:
                browseView.movePoint.set(event.getRawX(), event.getRawY());
                // Scale follows the ratio of distances: a start scale of 1.0 at 100 px from the
                // centre and 150 px now gives 1.5. A touch-down exactly on the centre makes the
                // divisor 0.
                float scale = browseView.startScale * BrowseView.distance(browseView.movePoint, browseView.midPoint)
                        / BrowseView.distance(browseView.downPoint, browseView.midPoint);
                browseView.setScaleX(scale);
                browseView.setScaleY(scale);
                browseView.setRotation(browseView.startRotation
                        + browseView.angle(browseView.movePoint, browseView.midPoint) - browseView.lastAngle);
                break;
            default:
        }
        return true;
    }
}
