/*
 * Draws the normal image into an offscreen layer, then erases everything outside an oval or
 * rounded rectangle that spans the view. The shape and radius are read from XML once, in the
 * constructor. The paint, path and bounds are reused on every draw, so onDraw allocates nothing.
 */
package com.sollatro.im.ace.ui.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sollatro.im.ace.R;

/**
 * 描述: 圆形或圆角图片 (头像等)
 * <p>
 * XML: app:riv_oval="true" clips to the oval inscribed in the view; otherwise
 * app:riv_corner_radius rounds the corners. With neither it draws like a plain ImageView.
 */
public class RoundedImageView extends ImageView {

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private boolean oval;
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f);
        a.recycle();
        // 清除形状以外的像素
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // An inverse fill makes the path cover the area outside the shape, so the DST_OUT paint
        // erases only what lies outside and keeps the image inside.
        path.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With oval off and a radius of 0 or less there is nothing to clip, so the layer is
        // skipped.
        if (!oval && cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        // The layer confines the erase to this view's own pixels. Without it, DST_OUT would also
        // cut through whatever the parent drew beneath.
        int layer = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        path.reset();
        if (oval) {
            path.addOval(bounds, Path.Direction.CW);
        } else {
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.drawPath(path, clearPaint);
        // Restoring composites the clipped layer back onto the canvas.
        canvas.restoreToCount(layer);
    }
}
