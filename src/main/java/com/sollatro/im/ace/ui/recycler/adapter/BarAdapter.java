/*
 * Supplies a pager with one ImageView page per photo, loading each photo's URL through GlideUtils.
 * Pages that destroyItem removes are kept in recycledViews, and createPageView takes from that
 * pool before it inflates a new page. The photo list is untyped, and each element is cast to
 * ShopItem.PhotoEntity when its page is built.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.data.table.ShopItem;
import com.sollatro.im.ace.data.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BarAdapter extends PagerAdapter {

    /**
     * Untyped list whose elements must be ShopItem.PhotoEntity, or createPageView fails on the
     * cast.
     */
    private List photos = new ArrayList();

    private Context context;

    /**
     * Pool of page views removed by destroyItem, waiting to be reused by createPageView.
     */
    List<View> recycledViews = new ArrayList<>();

    public BarAdapter(List photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check matches a
        // page to its key.
        return view == object;
    }

    public View createPageView(ViewGroup container, int position) {
        final Context context = container.getContext();
        ImageView imageView;
        if (recycledViews.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            imageView = (ImageView) inflater.inflate(R.layout.item_display, container, false);
        } else {
            // Takes the oldest pooled view first, the one at index 0.
            imageView = (ImageView) recycledViews.remove(0);
        }

        GlideUtils.loadUrlPlain(((ShopItem.PhotoEntity) photos.get(position)).getUrl(), imageView, this.context);
        // The page fills the container in both directions and must be a child of it before the
        // pager can show it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }
    public List getPhotos() {
        return photos;
    }

    public void setPhotos(List photos) {
        // Replaces the list only; the caller must call notifyDataSetChanged for the pager to read
        // the new count.
        this.photos = photos;
    }
}
