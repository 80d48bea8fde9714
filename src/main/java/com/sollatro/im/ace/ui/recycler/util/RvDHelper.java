package com.sollatro.im.ace.ui.recycler.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sollatro.im.ace.R;

/**
 * 描述: 纵向列表的分割线
 */
public class RvDHelper {

    /**
     * 行与行之间的分割线, 第一行上方和最后一行下方不画
     */
    public static RecyclerView.ItemDecoration createDivider(Context context) {
        return createDivider(context, false, false);
    }

    /**
     * @param drawTop    also draw a line above the first row
     * @param drawBottom also draw a line below the last row
     */
    public static RecyclerView.ItemDecoration createDivider(Context context, boolean drawTop, boolean drawBottom) {
        // Colour and thickness are read once, when the decoration is created.
        return new DividerDecoration(ContextCompat.getColor(context, R.color.common_divider),
                context.getResources().getDimensionPixelSize(R.dimen.common_divider_height),
                drawTop, drawBottom);
    }

    /**
     * Each row gets the divider's height below it (and the first row above it when drawTop); the
     * line is painted in that gap, across the row's width. Rows of zero height, such as a
     * collapsed refresh header, get no line.
     */
    private static class DividerDecoration extends RecyclerView.ItemDecoration {

        private final Paint paint = new Paint();
        private final int height;
        private final boolean drawTop;
        private final boolean drawBottom;

        DividerDecoration(int color, int height, boolean drawTop, boolean drawBottom) {
            this.paint.setColor(color);
            this.height = height;
            this.drawTop = drawTop;
            this.drawBottom = drawBottom;
        }

        private boolean hasTop(int position) {
            // Only the first row can get a top line, and only when drawTop is set.
            return drawTop && position == 0;
        }

        private boolean hasBottom(int position, int count) {
            // A row with NO_POSITION (one being removed) gets no gap. With 3 items, rows 0 and 1
            // always get a bottom gap; row 2 gets one only with drawBottom.
            return position != RecyclerView.NO_POSITION && (position < count - 1 || drawBottom);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The count comes from the layout state, not the adapter, so it matches the pass being
            // laid out.
            int count = state.getItemCount();
            outRect.set(0, hasTop(position) ? height : 0, 0, hasBottom(position, count) ? height : 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int count = state.getItemCount();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Only the painting is skipped; getItemOffsets still reserves the gap for such
                // rows.
                if (child.getHeight() == 0) continue;
                int position = parent.getChildAdapterPosition(child);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Translation is added so the lines move with their rows during item animations.
                float left = child.getLeft() + child.getTranslationX();
                float right = child.getRight() + child.getTranslationX();
                // Decoration offsets lie outside the margins, so the line starts past the margin
                // to fill the reserved gap.
                float top = child.getTop() - params.topMargin + child.getTranslationY();
                float bottom = child.getBottom() + params.bottomMargin + child.getTranslationY();
                if (hasTop(position)) {
                    // Painted in the gap above the first row, height pixels tall.
                    c.drawRect(left, top - height, right, top, paint);
                }
                if (hasBottom(position, count)) {
                    c.drawRect(left, bottom, right, bottom + height, paint);
                }
            }
        }
    }
}
