package com.sollatro.im.ace;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The content's images: one in TaskActivity.drawableCache is drawn; any other is loaded off the
 * UI thread into the cache, and then the content is shown again with it.
 */
class HtmlImageGetter implements Html.ImageGetter {
	/**
	 * On a cache hit the drawable is returned at once. On a miss this returns null and starts the
	 * load, and when the load finishes the whole content is drawn again.
	 */
	final TaskActivity activity;
	final String content;
	final TextView view;

	HtmlImageGetter(TaskActivity activity, String content, TextView view) {
		this.activity = activity;
		this.content = content;
		this.view = view;
	}

	@Override
	public Drawable getDrawable(final String source) {
		Drawable d = TaskActivity.drawableCache.get(source);
		if (d == null) {
			ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
					Drawable loaded = new BitmapDrawable(activity.getResources(), loadedImage);
					// Without bounds the drawable would take no space in the text. These bounds
					// are the bitmap's own pixel size.
					loaded.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
					TaskActivity.drawableCache.put(source, loaded);
					// Drawing again calls this getter for every source. Sources already loaded now
					// come from the cache, so they are not fetched again.
					activity.showHtml(content, view);
				}
			});
		}
		return d;
	}
}
