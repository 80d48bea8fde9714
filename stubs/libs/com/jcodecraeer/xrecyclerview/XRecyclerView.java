/* Stand-in for the jcodecraeer XRecyclerView: a real RecyclerView with load-more and
 * pull-to-refresh. Scrolled to its last item with loading-more enabled, it shows a
 * LoadingMoreFooter row and calls onLoadMore once, until loadMoreComplete(). Pulled down by
 * more than 80dp while at the top with refresh enabled, it calls onRefresh once, until
 * refreshComplete(). The footer is first handed to the screen (Activity or support Fragment)
 * holding the list if that implements FooterAdjust. No header row is added, so adapter
 * positions are the app adapter's own. */
package com.jcodecraeer.xrecyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface FooterAdjust {
        void adjust(LoadingMoreFooter footer);
    }

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final float NO_PULL = Float.NaN;

    private final LoadingMoreFooter footer;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerAdjusted;
    private float pullStartY = NO_PULL;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private int arrowImageResource;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footer = new LoadingMoreFooter(context);
    }

    public void setRefreshProgressStyle(int style) {
        // Only stored here; the library passes this style on to its refresh header's spinner.
        refreshProgressStyle = style;
    }

    /* The library's own spelling. */
    public void setLaodingMoreProgressStyle(int style) {
        // Only stored; the footer keeps its fixed small spinner, while the library applies this
        // style to its footer's spinner.
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        // Only stored, as no pull header or arrow is drawn here; the library shows this image as
        // the arrow in its refresh header.
        arrowImageResource = resId;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        postFooterSync();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
        postFooterSync();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Loading more is also tried while scrolling down, not only when scrolling stops as in the
        // library, so onLoadMore can come before a fling ends.
        if (dy > 0) {
            maybeLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            maybeLoadMore();
        }
    }

    private void maybeLoadMore() {
        if (!loadingMoreEnabled || loadingMore || refreshing || loadingListener == null
                || wrapAdapter == null) {
            return;
        }
        int count = wrapAdapter.innerCount();
        if (count == 0 || getChildCount() == 0 || !canScrollVertically(-1)) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last < count - 1) {
            return;
        }
        loadingMore = true;
        // The footer and onLoadMore come on a later pass of the main thread, not straight away as
        // in the library, and only if loadMoreComplete or disabling has not cleared loadingMore by
        // then.
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingMore) {
                    syncFooter();
                    if (loadingListener != null) {
                        loadingListener.onLoadMore();
                    }
                }
            }
        });
    }

    private void postFooterSync() {
        post(new Runnable() {
            @Override
            public void run() {
                syncFooter();
            }
        });
    }

    private void syncFooter() {
        if (wrapAdapter != null) {
            wrapAdapter.showFooter(loadingMore && loadingMoreEnabled);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (pullRefreshEnabled && !refreshing && loadingListener != null) {
            trackPull(event);
        } else {
            pullStartY = NO_PULL;
        }
        return super.dispatchTouchEvent(event);
    }

    private void trackPull(MotionEvent event) {
        boolean atTop = !canScrollVertically(-1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = atTop ? event.getRawY() : NO_PULL;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!atTop) {
                    pullStartY = NO_PULL;
                } else if (Float.isNaN(pullStartY)) {
                    pullStartY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                float threshold = 80 * getResources().getDisplayMetrics().density;
                if (atTop && !Float.isNaN(pullStartY) && event.getRawY() - pullStartY > threshold) {
                    refreshing = true;
                    // Fired as the finger lifts more than 80dp below where the pull began, with no
                    // header shown; the library measures the pull against its header's height and
                    // keeps that header on screen while refreshing.
                    loadingListener.onRefresh();
                }
                pullStartY = NO_PULL;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = NO_PULL;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!footerAdjusted) {
            FooterAdjust adjuster = findFooterAdjust();
            if (adjuster != null) {
                footerAdjusted = true;
                adjuster.adjust(footer);
            }
        }
    }

    private FooterAdjust findFooterAdjust() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof FragmentActivity) {
            FooterAdjust inFragment = findIn(((FragmentActivity) context).getSupportFragmentManager().getFragments());
            if (inFragment != null) {
                return inFragment;
            }
        }
        return context instanceof FooterAdjust ? (FooterAdjust) context : null;
    }

    private FooterAdjust findIn(List<Fragment> fragments) {
        if (fragments == null) {
            return null;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isAdded() || fragment.getView() == null
                    || !contains(fragment.getView())) {
                continue;
            }
            FooterAdjust inChild = findIn(fragment.getChildFragmentManager().getFragments());
            if (inChild != null) {
                return inChild;
            }
            if (fragment instanceof FooterAdjust) {
                return (FooterAdjust) fragment;
            }
        }
        return null;
    }

    private boolean contains(View ancestor) {
        View view = this;
        while (view != null) {
            if (view == ancestor) {
                return true;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    /* The app's adapter plus, while loading more, one footer row at the end. */
    private final class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;
        private final AdapterDataObserver forward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                for (int i = 0; i < count; i++) {
                    notifyItemMoved(from + i, to + i);
                }
            }
        };
        private boolean footerShown;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(forward);
        }

        void release() {
            inner.unregisterAdapterDataObserver(forward);
        }

        int innerCount() {
            return inner.getItemCount();
        }

        void showFooter(boolean show) {
            if (show == footerShown) {
                return;
            }
            footerShown = show;
            if (show) {
                notifyItemInserted(inner.getItemCount());
            } else {
                notifyItemRemoved(inner.getItemCount());
            }
        }

        private boolean isFooter(int position) {
            return footerShown && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The footer row is counted only while loading; the library counts its footer whenever
            // loading more is enabled and only hides it between loads.
            return inner.getItemCount() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? Long.MIN_VALUE : inner.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                FrameLayout holderView = new FrameLayout(parent.getContext());
                holderView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterHolder(holderView);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).takeFooter();
            } else {
                inner.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).takeFooter();
            } else {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return holder instanceof FooterHolder ? false : inner.onFailedToRecycleView(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /* Holds the single footer view; moves it in from a previous holder when bound. */
    private final class FooterHolder extends ViewHolder {

        FooterHolder(FrameLayout itemView) {
            super(itemView);
        }

        void takeFooter() {
            ViewParent parent = footer.getParent();
            if (parent == itemView) {
                return;
            }
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(footer);
            }
            ((FrameLayout) itemView).addView(footer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
