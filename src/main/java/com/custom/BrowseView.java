/*
 * Builds a ViewGroup holding a full-size background image with four small buttons pinned to its
 * corners. Only the remove and zoom buttons are visible. A click on remove detaches the view from
 * its container. Touches on the zoom button go to ZoomTouchListener, and touches on the background
 * go to ImageTouchListener. onMeasure sizes the view from the corner buttons, and onLayout places
 * each child by its index. The class also offers distance, midpoint and angle helpers for two
 * touch points.
 */
package com.custom;

import com.sollatro.im.common.DensityUtils;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollatro.im.ace.R;

public class BrowseView extends ViewGroup implements View.OnTouchListener {
    private Context con;

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    /**
     * This is the last id given to setResId. initViews reads it while it is still 0, because field
     * initialisers run before the constructor body.
     */
    private int resId = 0;
    private boolean isEditable;
    /**
     * Once initViews has run, this holds this same view. The remove listener detaches it through
     * this reference.
     */
    BrowseView container;

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    /**
     * Relies on child 0 being the background ImageView that initViews inserts at index 0.
     */
    public void setResId(int resId) {
        this.resId = resId;
        ImageView iv = (ImageView) this.getChildAt(0);
        iv.setImageResource(resId);
    }

    public void setMax(int max) {

    }

    /**
     * Slots 1 and 4 are the remove and zoom buttons. INVISIBLE, unlike GONE, keeps them in
     * measureChildren and layout, so the view's size does not change.
     */
    public void hideExtraButtons() {
        View remove = container.getChildAt(1);
        View zoom = container.getChildAt(4);
        remove.setVisibility(View.INVISIBLE);
        zoom.setVisibility(View.INVISIBLE);
    }

    /**
     * The child order is fixed, and other methods index into it: 0 is the background, 1 remove, 2
     * and 3 the hidden placeholders, and 4 zoom. Each button is buttonSize square with zero
     * margins.
     */
    private void initViews(Context con) {

        container = this;
        ImageView remove = new ImageView(con);
        remove.setImageResource(R.drawable.ic_remove_t);
        remove.setBackgroundResource(R.drawable.btn_remove);
        remove.setOnClickListener(new BrowseRemoveListener(this, con));

        ImageView leftmirror = new ImageView(con);
        leftmirror.setVisibility(View.INVISIBLE);

        ImageView rightmirror = new ImageView(con);
        rightmirror.setVisibility(View.INVISIBLE);

        ImageView zoom = new ImageView(con);
        zoom.setImageResource(R.drawable.ic_zoom_t);
        zoom.setBackgroundResource(R.drawable.btn_rotate);
        zoom.setOnTouchListener(new ZoomTouchListener(this, con));

        ImageView bg = new ImageView(con);
        bg.setImageResource(R.drawable.logo);
        bg.setImageResource(resId);
        this.addView(bg, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int buttonSize = DensityUtils.dp2px(con, 30.0F);
        this.addView(remove, 1, new MarginLayoutParams(buttonSize, buttonSize));
        this.addView(leftmirror, 2, new MarginLayoutParams(buttonSize, buttonSize));
        this.addView(rightmirror, 3, new MarginLayoutParams(buttonSize, buttonSize));
        this.addView(zoom, 4, new MarginLayoutParams(buttonSize, buttonSize));
        bg.setOnTouchListener(new ImageTouchListener(this, con));
    }

    /**
     * Gesture state kept package-private; the methods here never change it after initialisation.
     */
    PointF downPoint = new PointF();
    PointF movePoint = new PointF();
    PointF midPoint = new PointF();
    PointF firstPoint = new PointF();
    PointF secondPoint = new PointF();
    float startRotation = 0;
    float startScale = 0;
    float lastAngle = 0;

    /**
     * Unlike the other two constructors, this one neither stores the context nor adds any
     * children.
     */
    public BrowseView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public BrowseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.con = context;
        initViews(context);
    }

    public BrowseView(Context context) {
        super(context);
        con = context;
        initViews(context);
    }

    /**
     * Returning true marks every touch as handled on any view this listener is attached to.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Euclidean distance; for example, (0,0) and (3,4) give 5.
     */
    public static float distance(PointF p1, PointF p2) {
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * For example, (0,0) and (4,2) give a new point at (2,1).
     */
    public static PointF midpoint(PointF p1, PointF p2) {
        float x = (p1.x + p2.x) / 2;
        float y = (p1.y + p2.y) / 2;
        return new PointF(x, y);
    }

    /**
     * Gives the direction from v2 to v1 in degrees, between -180 and 180. For example, v1 (1,1)
     * and v2 (0,0) give atan2(1,1), which is 45.
     */
    final float angle(PointF v1, PointF v2) {
        double dx = v1.x - v2.x;
        double dy = v1.y - v2.y;
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Places each child at its measured size in the corner its index selects: 0 and 1 at the
     * top-left, 2 top-right, 3 bottom-left and 4 bottom-right. For example, in a 200 x 150 view
     * with 60 px buttons and no margins, the zoom button lands at left 140, top 90.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childNum = getChildCount();
        for (int i = 0; i < childNum; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int left = 0, top = 0;
            switch (i) {
                case 0:
                    left = layoutParams.leftMargin;
                    top = layoutParams.topMargin;
                    break;
                case 1:
                    left = layoutParams.leftMargin;
                    top = layoutParams.topMargin;
                    break;
                case 2:
                    left = getWidth() - childWidth - layoutParams.leftMargin - layoutParams.rightMargin;
                    top = layoutParams.topMargin;
                    break;
                case 3:
                    left = layoutParams.leftMargin;
                    top = getHeight() - childHeight - layoutParams.bottomMargin;
                    break;
                case 4:
                    left = getWidth() - childWidth - layoutParams.leftMargin
                            - layoutParams.rightMargin;
                    top = getHeight() - childHeight - layoutParams.bottomMargin;
                    break;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
        }
    }

    /**
     * Without an EXACTLY spec, the width is the larger of the top pair (children 1 and 2) and the
     * bottom pair (3 and 4). The height is the larger of the left pair (1 and 3) and the right
     * pair (2 and 4), margins included. Child 0 is ignored. With 60 px buttons this gives 120 x
     * 120.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childNum = getChildCount();
        int widthTopContent = 0, widthBottomContent = 0;
        int heightLeftContent = 0, heightRightContent = 0;
        for (int i = 0; i < childNum; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            if (i == 1 || i == 2) {
                widthTopContent += layoutParams.leftMargin + childWidth
                        + layoutParams.rightMargin;
            }
            if (i == 3 || i == 4) {
                widthBottomContent += layoutParams.leftMargin
                        + childWidth + layoutParams.rightMargin;
            }
            if (i == 1 || i == 3) {
                heightLeftContent += layoutParams.topMargin + childHeight
                        + layoutParams.bottomMargin;
            }
            if (i == 2 || i == 4) {
                heightRightContent += layoutParams.topMargin
                        + childHeight + layoutParams.bottomMargin;
            }
        }
        int width = Math.max(widthTopContent, widthBottomContent);
        int height = Math.max(heightLeftContent, heightRightContent);
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    /**
     * Lets XML-declared children carry margins, which onMeasure and onLayout read by casting to
     * MarginLayoutParams.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
