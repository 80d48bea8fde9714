/* Stand-in for the nocropper library's CropperView: an image view whose centred square (the
 * largest that fits) is the crop frame, drawn over the image. The image can be moved with one
 * finger and zoomed with two, between fitting inside the square and the max zoom;
 * getCroppedBitmap() returns the part of the image inside the square (white where the image does
 * not reach). */
package com.fenchtose.nocropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class CropperView extends ImageView {

    private static final int MAX_OUTPUT_SIDE = 4096;

    private final Matrix matrix = new Matrix();
    private final Paint shade = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float maxZoom;
    private boolean placed;
    private float lastX;
    private float lastY;
    private int activePointer = -1;

    public CropperView(Context context) {
        this(context, null);
    }

    public CropperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        shade.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        placed = false;
        if (getWidth() > 0 && getHeight() > 0) {
            cropToCenter();
        }
    }

    /** The largest scale of image pixels to screen pixels the user may zoom to. */
    public void setMaxZoom(float zoom) {
        maxZoom = zoom;
        if (placed) {
            zoomBy(1f, getWidth() / 2f, getHeight() / 2f);
        }
    }

    /** Scales the image to fill the square and centres it. */
    public void cropToCenter() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF crop = cropRect();
        place(Math.max(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight()));
    }

    /** Scales the whole image to fit inside the square and centres it. */
    public void fitToCenter() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        place(minScale());
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        RectF crop = cropRect();
        int side = Math.round(crop.width() / currentScale());
        side = Math.max(1, Math.min(side, MAX_OUTPUT_SIDE));
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        Matrix toOut = new Matrix(matrix);
        toOut.postTranslate(-crop.left, -crop.top);
        toOut.postScale(side / crop.width(), side / crop.height());
        canvas.drawBitmap(bitmap, toOut, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null && w > 0 && h > 0) {
            cropToCenter();
        }
    }

    /**
     * Only a dimmed border and a plain frame mark the square; the library also shows a grid over
     * the image while it is being touched, which is not drawn here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF crop = cropRect();
        canvas.drawRect(0, 0, getWidth(), crop.top, shade);
        canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, shade);
        canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, shade);
        canvas.drawRect(crop, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        // Each move and zoom is clamped at once, so the image can never leave the square; the
        // library lets it go past and springs it back when the fingers lift.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointer = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointer = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointer);
                if (event.getPointerCount() == 1 && index >= 0 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX(index) - lastX, event.getY(index) - lastY);
                    constrain();
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                } else if (event.getPointerCount() == 1) {
                    activePointer = event.getPointerId(0);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointer = -1;
                break;
            default:
                break;
        }
        return true;
    }

    private RectF cropRect() {
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    private float minScale() {
        RectF crop = cropRect();
        return Math.min(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight());
    }

    private float maxScale() {
        RectF crop = cropRect();
        float fill = Math.max(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight());
        return maxZoom > 0 ? Math.max(maxZoom, fill) : fill * 4;
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void place(float scale) {
        RectF crop = cropRect();
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(crop.centerX() - bitmap.getWidth() * scale / 2f,
                crop.centerY() - bitmap.getHeight() * scale / 2f);
        placed = true;
        constrain();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (bitmap == null) {
            return;
        }
        float scale = currentScale();
        float target = Math.max(minScale(), Math.min(maxScale(), scale * factor));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        constrain();
    }

    /* Keeps the crop square inside the image where the image is larger, else centres it. */
    private void constrain() {
        RectF crop = cropRect();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        float dx;
        float dy;
        if (image.width() <= crop.width()) {
            dx = crop.centerX() - image.centerX();
        } else if (image.left > crop.left) {
            dx = crop.left - image.left;
        } else if (image.right < crop.right) {
            dx = crop.right - image.right;
        } else {
            dx = 0;
        }
        if (image.height() <= crop.height()) {
            dy = crop.centerY() - image.centerY();
        } else if (image.top > crop.top) {
            dy = crop.top - image.top;
        } else if (image.bottom < crop.bottom) {
            dy = crop.bottom - image.bottom;
        } else {
            dy = 0;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        invalidate();
    }
}
