/*
 * Shows a bitmap fitted and centered in a box of a given size, and switches it between that fitted
 * view and one fixed zoom level, with one-finger dragging while zoomed. setImage must run first,
 * because it builds the matrix and sets the base scale, offsets and maxScale that every other
 * method reads. The host forwards touches: onSingleTouch for a first touch, onPointerDown when a
 * second finger lands, onTouchMove for moves and resetMode to clear the gesture mode. A double tap
 * or a pinch calls toggleZoom, which rewrites the matrix, sets the drag bounds and reports the new
 * state to the ZoomListener.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageControl extends ImageView {
    /**
     * Drag bounds for the matrix translation, set by toggleZoom when it zooms in; onTouchMove
     * keeps the translation between them. startDistance and currentDistance are pinch spacings in
     * pixels.
     */
    float minTranslateX;
    float maxTranslateX;
    float minTranslateY;
    float maxTranslateY;
    float startDistance;
    float currentDistance;
    /**
     * Screen Y of the view's top edge; toggleZoom subtracts it to turn a raw screen Y into a
     * view-local one.
     */
    float viewTop;

    float viewWidth;
    float viewHeight;
    float imageWidth;
    float imageHeight;
    float baseScale;

    /**
     * Translation that centers the image at baseScale; toggleZoom uses it to restore the fitted
     * view and, multiplied by maxScale, to clamp the zoomed one.
     */
    float offsetX;
    float offsetY;

    /**
     * DRAG is entered only from onSingleTouch while zoomed; ZOOM only from onPointerDown when the
     * fingers start more than MOVE_THRESHOLD pixels apart.
     */
    static final int MODE_NONE = 0;
    static final int MODE_DRAG = 1;
    static final int MODE_ZOOM = 2;    // 缩放

    Matrix matrix = null;     // 图片处理矩阵
    private int mode = MODE_NONE; // 模式

    float maxScale = 3.0f; // 最大缩放比率
    float lastTouchX;      // 最后一次触碰x坐标
    float currentTouchX;
    float lastTouchY;
    float currentTouchY;
    Boolean isZoomed = false;

    /**
     * Event time of the previous single touch; a touch less than DOUBLE_TAP_INTERVAL ms later
     * counts as a double tap.
     */
    long lastClickTime = 0;   // 最后一次点击时间
    static final int MOVE_THRESHOLD = 10;
    static final int DOUBLE_TAP_INTERVAL = 300;
    Bitmap bitmap = null;
    /**
     * Set by toggleZoom: an axis can scroll only when the zoomed image is larger than the box
     * along it.
     */
    Boolean canScrollHorizontal = true;
    Boolean canScrollVertical = true;

    // Image zoom event callback
    ZoomListener zoomListener = null;

    /**
     * 图片缩放事件回掉接口
     */
    public interface ZoomListener {
        void onZoomChanged(Boolean isZoomed);
    }

    public ImageControl(Context context) {
        super(context);
    }

    public ImageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示图片
     */
    public void setImage(Bitmap bitmap, int width, int height, int top, ZoomListener listener) {
        this.bitmap = bitmap;
        viewWidth = width;
        viewHeight = height;
        viewTop = top;
        zoomListener = listener;
        imageWidth = this.bitmap.getWidth();
        imageHeight = this.bitmap.getHeight();
        float scale = 1;

        float widthScale = viewWidth / imageWidth;
        float heightScale = viewHeight / imageHeight;

        // The smaller ratio makes the whole image fit. Example: a 1080x1920 box and a 2160x1080
        // image give 0.5 and about 1.78, so scale is 0.5.
        scale = (widthScale < heightScale) ? widthScale : heightScale;
        baseScale = scale;
        // Lets an image much smaller than the box zoom past native size. Example: a fit scale of
        // 0.25 gives 1/0.25 = 4, which exceeds 3, so maxScale stays 3. A fit scale of 0.5 gives 2
        // + 0.5, so maxScale becomes 2.5. maxScale starts again from 3 for each image.
        maxScale = 3.0f;
        if (scale < 1 && 1 / scale < maxScale) {
            maxScale = (float) ((1 / scale) + 0.5);
        }

        matrix = new Matrix();
        // Continuing the example, offsetX = (1080 - 1080) / 2 = 0 and offsetY = (1920 - 540) / 2 =
        // 690.
        offsetX = (viewWidth - (imageWidth * scale)) / 2.0f;
        offsetY = (viewHeight - (imageHeight * scale)) / 2.0f;

        setImageBitmap(this.bitmap);
        // setImageMatrix only takes effect with ScaleType.MATRIX; scaling before translating keeps
        // the offsets in view pixels.
        setScaleType(ScaleType.MATRIX);
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        setImageMatrix(matrix);
    }

    /**
     * 单点触摸
     */
    public void onSingleTouch(MotionEvent event) {
        mode = MODE_NONE;

        // 记录触碰点坐标
        lastTouchX = event.getRawX();
        lastTouchY = event.getRawY();

        if (event.getPointerCount() == 1) {
            // 判断是否为双击
            if (event.getEventTime() - lastClickTime < DOUBLE_TAP_INTERVAL) {
                toggleZoom(lastTouchX, lastTouchY);
            } else if (isZoomed) {
                mode = MODE_DRAG;
            }
        }

        // The time is stored after every touch, including one that toggled, so a third quick tap
        // pairs with the second and toggles again.
        lastClickTime = event.getEventTime();
    }


    public void onPointerDown(MotionEvent event) {
        // 记录开始两指之间间距
        startDistance = getFingerSpacing(event);
        if (startDistance > MOVE_THRESHOLD) {
            mode = MODE_ZOOM;
        } else {
            mode = MODE_NONE;
        }

    }

    public void onTouchMove(MotionEvent event) {
        // Each move shifts the image by the finger's travel since the last event, clamped so the
        // translation stays in range. Example: X translation -100, bounds -2160 and 0, a move of
        // +150 would reach 50, so dx becomes 100.
        if (mode == MODE_DRAG && (canScrollHorizontal || canScrollVertical)) {
            // 是一个手指拖动
            float dx = 0;
            float dy = 0;
            float matrixValues[] = getTranslation(matrix);

            if (canScrollHorizontal) {
                currentTouchX = event.getRawX();
                dx = currentTouchX - lastTouchX;

                if (matrixValues[0] + dx <= minTranslateX) {
                    dx = minTranslateX - matrixValues[0];
                }

                if (matrixValues[0] + dx >= maxTranslateX) {
                    dx = maxTranslateX - matrixValues[0];
                }
            }
            if (canScrollVertical) {
                currentTouchY = event.getRawY();
                dy = currentTouchY - lastTouchY;

                if (matrixValues[1] + dy <= minTranslateY) {
                    dy = minTranslateY - matrixValues[1];
                }

                if (matrixValues[1] + dy >= maxTranslateY) {
                    dy = maxTranslateY - matrixValues[1];
                }
            }

            matrix.postTranslate(dx, dy);

            lastTouchX = currentTouchX;
            lastTouchY = currentTouchY;
            setImageMatrix(matrix);
        } else if (mode == MODE_ZOOM && event.getPointerCount() > 1) {
            currentDistance = getFingerSpacing(event);
            float distanceDiff = currentDistance - startDistance;

            if (Math.abs(currentDistance - startDistance) > MOVE_THRESHOLD) {
                // An inward pinch can only unzoom and an outward pinch can only zoom.
                if (isZoomed) {
                    // 图片已经放大，缩小到原始比例
                    if (distanceDiff < 0) {
                        toggleZoom(0, 0);
                        mode = MODE_NONE;
                    }
                } else {
                    // 图片还未放大， 放大到一个比例
                    if (distanceDiff > 0) {
                        // The zoom centers on the midpoint of the two pointers. These are
                        // view-local coordinates, so viewTop is added to match the raw screen
                        // coordinates a double tap passes.
                        toggleZoom(event.getX(0) / 2 + event.getX(1) / 2, event.getY(0) / 2 + event.getY(1) / 2 + viewTop);
                        mode = MODE_NONE;
                    }
                }
            }
        }
    }

    public void resetMode() {
        mode = MODE_NONE;
    }

    /**
     * 图片的放大缩小缩放
     *
     * @param centerX 缩放中心X
     * @param centerY 缩放中心Y
     */
    private void toggleZoom(float centerX, float centerY) {
        if (isZoomed) {
            matrix.reset();
            matrix.postScale(baseScale, baseScale);
            matrix.postTranslate(offsetX, offsetY);

            isZoomed = false;
        } else {
            // 放大到一定的比例
            matrix.postScale(maxScale, maxScale);

            // 计算平移距离
            float translateX = -(maxScale - 1) * centerX;
            float translateY = -(maxScale - 1) * (centerY - viewTop);

            float scaledWidth = (imageWidth * baseScale) * maxScale;
            float scaledHeight = (imageHeight * baseScale) * maxScale;


            // 如果图片超过高度显示范围，设置Y轴拖动范围
            if (scaledHeight > viewHeight) {
                minTranslateY = -(scaledHeight - viewHeight);
                maxTranslateY = 0;
                canScrollVertical = true;

                if (-translateY < (maxScale * offsetY)) {
                    translateY = -(maxScale * offsetY);
                }

                if ((maxScale * offsetY) + translateY < minTranslateY) {
                    translateY = -(scaledHeight + (maxScale * offsetY) - viewHeight);
                }
            } else {
                // When the zoomed height still fits, vertical dragging is off and translateY is
                // left unclamped.
                canScrollVertical = false;
            }

            // 如果图片超过宽度显示范围, 设置X轴拖动范围
            if (scaledWidth > viewWidth) {
                minTranslateX = - (scaledWidth - viewWidth);
                maxTranslateX = 0;
                canScrollHorizontal = true;

                if (-translateX < (maxScale * offsetX)) {
                    translateX = -(maxScale * offsetX);
                }

                if ((maxScale * offsetX) + translateX < minTranslateX) {
                    translateX = -(scaledWidth + (maxScale * offsetX) - viewWidth);
                }
            } else {
                canScrollHorizontal = false;
            }


            matrix.postTranslate(translateX, translateY);

            isZoomed = true;
        }

        setImageMatrix(matrix);

        if (zoomListener != null) {
            zoomListener.onZoomChanged(isZoomed);
        }
    }

    /**
     * 获取图片偏移量
     */
    private float[] getTranslation(Matrix matrix) {
        // Android stores the 3x3 matrix row by row, so indices 2 and 5 hold the X and Y
        // translation.
        float values[] = new float[9];
        matrix.getValues(values);

        return new float[] {values[2], values[5]};
    }

    /**
     * 取得两指间的距离
     */
    private float getFingerSpacing(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return FloatMath.sqrt(x * x + y * y);
    }
}
