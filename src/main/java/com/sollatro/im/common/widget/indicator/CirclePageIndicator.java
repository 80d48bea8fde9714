/*
 * Draws one circle per page of the attached ViewPager, filling the selected page's circle with the
 * fill color and the others with the page color. setViewPager moves a single page-change listener
 * from the old pager to the new one and reads the pager's current page. After that the listener
 * keeps mCurrentPage in step and asks for a redraw. Measuring and drawing both read the page count
 * from the pager's adapter each time. With no pager or no adapter, the width is the padding alone
 * and nothing is drawn.
 */
package com.sollatro.im.common.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.sollatro.im.ace.R;

/**
 * 描述: ViewPager 的圆点指示器, 每页一个圆点, 当前页实心高亮
 */
public class CirclePageIndicator extends View {

    /**
     * Both paints are anti-aliased so the small circles keep round edges.
     */
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap come from dimension resources as pixel floats; width and height are rounded
     * up only in onMeasure.
     */
    private final float mRadius;
    private final float mGap;

    private ViewPager mViewPager;
    /**
     * Index of the filled circle; a value outside 0..count-1 leaves every circle in the page
     * color.
     */
    private int mCurrentPage;

    /**
     * Kept in one final field so setViewPager can remove exactly the instance it added from the
     * previous pager.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPage = position;
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPagePaint.setColor(ContextCompat.getColor(context, R.color.common_indicator_page));
        mFillPaint.setColor(ContextCompat.getColor(context, R.color.common_indicator_fill));
        mRadius = getResources().getDimension(R.dimen.common_indicator_radius);
        mGap = getResources().getDimension(R.dimen.common_indicator_gap);
    }

    /**
     * Follows the pager's pages from now on; the pager needs its adapter set first.
     */
    public void setViewPager(ViewPager viewPager) {
        // Returning early on the same pager keeps the listener from being added twice.
        if (mViewPager == viewPager) return;
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            // The listener only hears later selections, so the starting page is read here.
            mCurrentPage = viewPager.getCurrentItem();
        }
        // A new pager can change the page count and with it the measured width, so layout is
        // requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) return 0;
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example: 3 pages, radius 4, gap 6 and no padding give 3*8 + 2*6 = 36 px wide and 8 px
        // tall; Math.max keeps the gap term at 0 when there are no pages.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * mRadius + Math.max(0, count - 1) * mGap);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius);
        // resolveSize lets an EXACTLY or AT_MOST spec from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) return;
        float total = count * 2 * mRadius + (count - 1) * mGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The row of circles is centered in the content width; the vertical center is likewise the
        // middle of the content height.
        float left = getPaddingLeft() + (contentWidth - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Each step is one diameter plus one gap: with radius 4 and gap 6, circle 0 sits at
            // left+4 and circle 1 at left+14.
            float cx = left + mRadius + i * (2 * mRadius + mGap);
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
        }
    }
}
