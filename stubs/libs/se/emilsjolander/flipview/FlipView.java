/* Stand-in for the emilsjolander FlipView: a FrameLayout showing one page of a ListAdapter at a
 * time. A vertical drag of more than a quarter of its height turns to the next (up) or previous
 * (down) page; dragging past the first or last page reports the pulled distance (in pixels, one
 * page being the view's height) to the OnOverFlipListener. Pages follow the finger while dragged
 * (half the distance in RUBBER_BAND mode past either end), without a 3D fold. */
package se.emilsjolander.flipview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class FlipView extends FrameLayout {

    public interface OnFlipListener {
        void onFlippedToPage(FlipView v, int position, long id);
    }

    public interface OnOverFlipListener {
        void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious,
                        float overFlipDistance, float flipDistancePerPage);
    }

    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    private ListAdapter adapter;
    private OnFlipListener onFlipListener;
    private OnOverFlipListener onOverFlipListener;
    private OverFlipMode overFlipMode = OverFlipMode.RUBBER_BAND;
    private View emptyView;
    private View pageView;
    private int pageViewType = -1;
    private int currentPage;
    private float downY;
    private boolean dragging;

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        removePage();
        currentPage = 0;
        refresh();
    }

    public void setOnFlipListener(OnFlipListener listener) {
        onFlipListener = listener;
    }

    public void setOnOverFlipListener(OnOverFlipListener listener) {
        onOverFlipListener = listener;
    }

    public void setOverFlipMode(OverFlipMode mode) {
        overFlipMode = mode;
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public void flipTo(int page) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Clamps an out-of-range page to the first or last page, where the library's flipTo throws
        // an IllegalArgumentException for a page that does not exist.
        int target = Math.max(0, Math.min(page, count - 1));
        if (target == currentPage && pageView != null) {
            return;
        }
        currentPage = target;
        showPage();
        if (onFlipListener != null) {
            onFlipListener.onFlippedToPage(this, currentPage, adapter.getItemId(currentPage));
        }
    }

    private void refresh() {
        int count = getPageCount();
        if (count == 0) {
            removePage();
            currentPage = 0;
        } else {
            currentPage = Math.min(currentPage, count - 1);
            showPage();
        }
        updateEmptyView();
    }

    private void showPage() {
        int type = adapter.getItemViewType(currentPage);
        View convert = type == pageViewType ? pageView : null;
        View view = adapter.getView(currentPage, convert, this);
        if (view != pageView) {
            removePage();
            pageView = view;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        pageViewType = type;
        pageView.setTranslationY(0);
    }

    private void removePage() {
        if (pageView != null) {
            removeView(pageView);
            pageView = null;
            pageViewType = -1;
        }
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(getPageCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop && getPageCount() > 0) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getPageCount() == 0) {
            return false;
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging && pageView != null) {
                    boolean past = isPastEnd(dy);
                    pageView.setTranslationY(past && overFlipMode == OverFlipMode.RUBBER_BAND ? dy / 2 : dy);
                    if (past && onOverFlipListener != null) {
                        // Gives the listener the pull in pixels and the view's height as the
                        // distance per page. The library instead counts flip distance in its own
                        // units of 180 per page, so a listener written against one scale reads the
                        // other wrongly.
                        onOverFlipListener.onOverFlip(this, overFlipMode, dy > 0, Math.abs(dy), getHeight());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && Math.abs(dy) > getHeight() / 4f && !isPastEnd(dy)) {
                    flipTo(dy < 0 ? currentPage + 1 : currentPage - 1);
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private boolean isPastEnd(float dy) {
        return (dy > 0 && currentPage == 0) || (dy < 0 && currentPage == getPageCount() - 1);
    }

    private void endDrag() {
        dragging = false;
        if (pageView != null) {
            pageView.animate().translationY(0).setDuration(150).start();
        }
    }
}
