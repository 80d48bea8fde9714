package com.sollatro.im.ace;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A cell of a notebook day's grid shows the cover placeholder while its image loads and when it
 * fails.
 */
class ImageLoadListener implements ImageLoadingListener {

	final NoteItemAdapter adapter;

	ImageLoadListener(NoteItemAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * The placeholder covers whatever image the cell showed before, until this load ends.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (view != null) {
			((ImageView) view).setImageResource(R.drawable.default_cover);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The loader holds the cell weakly: a cell already let go of comes back as null.
		if (view != null) {
			((ImageView) view).setImageResource(R.drawable.default_cover);
		}
	}

	/**
	 * Success and cancel leave the view as the loader left it. Only the start of a load and a
	 * failure set the placeholder.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
