/*
 * Shrinks picked images before upload and reads their size. compressUri subsamples by a power of
 * two, scales the rest of the way and writes a new JPEG into the compress directory. It returns
 * the input Uri at every point of failure. getImageDetail runs it and then reads the result's
 * dimensions from the file header.
 */
package com.sollatro.im.ace.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sollatro.im.ace.data.entity.ImageDetail;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.common.utils.FileUtils;
import com.apkfuns.logutils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片处理
 */
public class BitmapUtils {
    /**
     * 压缩后的最长边
     */
    public static final int MAX_SIDE = 640;

    /**
     * 把图片缩到最长边不超过MAX_SIDE, 存为JPEG(质量80); 返回新文件的Uri, 失败时返回原Uri
     */
    public static Uri compressUri(Uri uri) {
        String path = FileUtils.getPath(uri, DrawApp.get());
        if (path == null) return uri;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without allocating pixels. Both come back as
        // -1 when the file cannot be decoded, which the next check catches.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) return uri;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while half the current size still reaches MAX_SIDE, so the
        // decoded longest side stays at least 640. For 3000: 1500 and 750 pass, 375 fails, so
        // inSampleSize is 4 and the decode is about 750.
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return uri;
        // Finishes the reduction exactly; 750 scales by 640/750 to 640. An image already at or
        // below 640 gets scale 1 and is not resampled.
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // Each call writes a new timestamped file in the compress directory; earlier files are not
        // removed here.
        File out = new File(DataStore.getDir("compress"), System.currentTimeMillis() + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            // A false result from compress means no usable JPEG was written, so the original Uri
            // is returned.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) return uri;
        } catch (Exception e) {
            LogUtils.e(e);
            return uri;
        } finally {
            try {
                if (os != null) os.close();
            } catch (Exception ignore) {
            }
        }
        return Uri.fromFile(out);
    }

    /**
     * 要上传的图片: 压缩后的Uri与它的宽高(读不出时为0)
     */
    public static ImageDetail getImageDetail(Uri uri) {
        ImageDetail detail = new ImageDetail();
        detail.uri = compressUri(uri);
        String path = FileUtils.getPath(detail.uri, DrawApp.get());
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Math.max turns the -1 reported for an undecodable file into 0.
            detail.width = Math.max(0, options.outWidth);
            detail.height = Math.max(0, options.outHeight);
        }
        return detail;
    }

    /**
     * 读出uri的图片; 读不出时为null
     */
    public static Bitmap decodeUri(Uri uri, Context context) {
        String path = FileUtils.getPath(uri, context);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
