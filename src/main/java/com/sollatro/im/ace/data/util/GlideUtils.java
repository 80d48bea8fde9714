/*
 * Wraps Glide image loading for avatars, covers and thumbnails taken from drawable ids, Uris and
 * URLs. The loaders build a bitmap request with a placeholder (default_avatara for avatars,
 * default_cover otherwise), usually with dontAnimate. All but loadUriCover then pass the request
 * through applyDefaultOptions, which sets source disk caching and attaches a logging listener. The
 * user-cover methods first ask UserBase whether to show a local drawable or load the cover URL.
 * Every option has to be set before into(), which starts the load.
 */
package com.sollatro.im.ace.data.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.common.utils.SLog;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 网络媒体
 */
public class GlideUtils {

    public static final boolean flagOne = true;
    public static final boolean flagTwo = false;

    public static final boolean flagThree = true;
    public static final boolean flagFour = false;


    /**
     * Loads a drawable resource as a bitmap with the default avatar as placeholder. The final
     * skipMemoryCache(false) is the only option that differs from the cover loaders.
     */
    public static void loadResAvatar(@DrawableRes int res, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_avatara;
        BitmapRequestBuilder<Integer, Bitmap> builder = Glide.with(context)
                .load(res)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate()
                .skipMemoryCache(false);
        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        // into() starts the request and binds it to the view, so an option added after this call
        // would not apply to this load.
        builder.into(imageView);
    }

    public static void loadUriAvatar(Uri uri, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_avatara;
        BitmapRequestBuilder<Uri, Bitmap> builder = Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate()
                .skipMemoryCache(false);
        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        builder.into(imageView);

    }

    /**
     * This is the only loader that resolves its argument through ApiUtils.buildUrl, so a relative
     * path gets the base host URL prepended; the other URL loaders give Glide the string as it is.
     */
    public static void loadUrlAvatar(String url, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_avatara;
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(context)
                .load(ApiUtils.buildUrl(url))
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate()
                .skipMemoryCache(false);
        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        builder.into(imageView);
    }

    /**
     * A nonzero value from getBmcoverDisplayPre means a local default image is used; otherwise the
     * cover URL is loaded. The user must not be null.
     */
    public static void loadUserCover(UserBase user, ImageView img, Context context) {
        // getBmcoverDisplayPre returns a drawable id for an empty or fixed-default cover and 0
        // otherwise. The URL branch therefore only sees a non-empty bmcover, which
        // getBmcoverDisplay returns unchanged.
        if (user.getBmcoverDisplayPre() != 0) {
            img.setImageResource(user.getBmcoverDisplayPre());
        } else {
            loadUrlPlain(user.getBmcoverDisplay(), img, context);
        }
    }

    /**
     * Uses the same routing as loadUserCover; loadRawUrl builds the same request chain as
     * loadUrlPlain.
     */
    public static void loadUserCoverFallback(UserBase user, ImageView img, Context context) {
        if (user.getBmcoverDisplayPre() != 0) {
            img.setImageResource(user.getBmcoverDisplayPre());
        } else {
            loadRawUrl(user.getBmcoverDisplay(), img, context);
        }
    }

    /**
     * Uses the cover placeholder and the shared options but, unlike the avatar loaders, does not
     * call skipMemoryCache.
     */
    public static void loadResCover(int res, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_cover;
        BitmapRequestBuilder<Integer, Bitmap> builder = Glide.with(context)
                .load(res)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate();

        applyPlaceholder(builder);
        applyDefaultOptions(builder);

        builder.into(imageView);

    }

    /**
     * Unlike every other loader here, it skips applyDefaultOptions, so this request keeps Glide's
     * default disk caching and has no logging listener.
     */
    public static void loadUriCover(Uri uri, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_cover;
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * The url is loaded as given, without the relative-path resolution that loadUrlAvatar applies.
     */
    public static void loadUrlCover(String url, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_cover;
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate();


        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        builder.into(imageView);
    }

    /**
     * Builds exactly the same request as loadResCover.
     */
    public static void loadResThumb(int res, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_cover;
        BitmapRequestBuilder<Integer, Bitmap> builder = Glide.with(context)
                .load(res)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate();

        applyPlaceholder(builder);
        applyDefaultOptions(builder);

        builder.into(imageView);
    }

    public static void loadUriThumb(Uri uri, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_cover;
        BitmapRequestBuilder<Uri, Bitmap> builder = Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate();

        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        builder.into(imageView);

    }

    public static void loadUrlThumb(String url, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_cover;
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate();

        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        builder.into(imageView);
    }


    /**
     * Builds a request identical to loadUrlPlain's, so url must already be a complete address.
     */
    public static void loadRawUrl(String url, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_cover;
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate();

        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        builder.into(imageView);

    }


    public static void loadUrlPlain(String url, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_cover;
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate();

        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        builder.into(imageView);

    }

    /**
     * The only URL loader without the dontAnimate() step in its chain.
     */
    public static void loadUrlNoFade(String url, ImageView imageView, Context context) {
        // Without dontAnimate, Glide keeps its default transition when the bitmap replaces the
        // placeholder.
        final int placeholderId = R.drawable.default_cover;
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholderId);

        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        builder.into(imageView);

    }

    /**
     * Adds no fit or scaling transformation of its own; the chain is the same as in loadUrlCover.
     */
    public static void loadUrlFit(String url, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_cover;
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate();

        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        builder.into(imageView);
    }

    /**
     * Likewise sets no crop transformation; the chain matches loadUrlCover.
     */
    public static void loadUrlCrop(String url, ImageView imageView, Context context) {
        final int placeholderId = R.drawable.default_cover;
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholderId)
                .dontAnimate();

        applyPlaceholder(builder);
        applyDefaultOptions(builder);
        builder.into(imageView);
    }


    private static void applyPlaceholder(BitmapRequestBuilder bm) {
    }

    /**
     * DiskCacheStrategy.SOURCE keeps the fetched original data on disk rather than resized
     * results. The same image shown at another size is therefore decoded again from the cached
     * source instead of being downloaded again.
     */
    private static void applyDefaultOptions(BitmapRequestBuilder requestBuilder) {
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);

        // Both callbacks return false, so after logging, Glide's own handling still runs: its
        // failure handling on error, and setting the bitmap on the view on success.
        requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model,
                             Target target, boolean isFirstResource) {
                SLog.logError(e, model, isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(Object bitmap, Object model,
                             Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Width, height and byte counts are logged only when the result is a Bitmap; any
                // other resource is logged as the object itself.
                if (bitmap instanceof Bitmap) {
                    LogUtils.e("test-glide"
                            + "\nisFromMemoryCache:" + isFromMemoryCache + "\nisFirstResource:" + isFirstResource
                            + "\nwidth:" + ((Bitmap) bitmap).getWidth()
                            + "\nheight:" + ((Bitmap) bitmap).getHeight()
                            + "\nbyte:" + ((Bitmap) bitmap).getByteCount()
                            + "\nmodel:" + model);
                } else {
                    LogUtils.e("test-glide"
                            + "\nisFromMemoryCache:" + isFromMemoryCache + "\nisFirstResource:" + isFirstResource
                            + "\nmodel:" + model);
                    LogUtils.e(bitmap);
                }
                return false;
            }
        });
    }
}
