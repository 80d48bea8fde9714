/*
 * Deletes everything under the app's internal and external cache directories, depth first, while
 * keeping the two directories themselves.
 */
package com.sollatro.im.ace.image;

import android.content.Context;

import java.io.File;

/**
 * 本地缓存的图片
 */
public class StoreUtils {
    /**
     * 清除应用缓存目录下的文件(Glide的磁盘缓存另由Glide清除)
     */
    public static void clearDiskCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        // A null directory, such as when external storage is absent, or one that cannot be listed
        // gives null here and is skipped.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children are removed first because File.delete fails on a directory that is not
                // empty.
                delete(f);
            }
            f.delete();
        }
    }
}
