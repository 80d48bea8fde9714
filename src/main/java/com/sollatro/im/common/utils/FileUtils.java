package com.sollatro.im.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 描述: 文件路径与Uri的互转
 */
public class FileUtils {

    /**
     * A local path becomes a file:// Uri; a string that already has a scheme is parsed as it is.
     * Null or empty gives null.
     */
    public static Uri toUri(String path) {
        if (TextUtils.isEmpty(path)) return null;
        // Only these two prefixes are checked. Any other string, even one with a different scheme,
        // is wrapped as a file path.
        if (path.startsWith("file:") || path.startsWith("content:")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * A readable local file path for the uri: the path itself for file Uris; for content Uris the
     * media store's path, or else a copy of the content in the cache directory. Null on failure.
     */
    public static String getPath(Uri uri, Context context) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, or a content Uri without a context, gives null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || context == null) return null;
        String path = queryDataColumn(uri, context);
        // The media store path is used only if this process can read it. Otherwise the content is
        // copied into the cache.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) return path;
        return copyToCache(uri, context);
    }

    /**
     * Makes sure the file's folder exists and that the app itself may read and write the file.
     */
    public static void grantAccess(String filename, Context context) {
        if (TextUtils.isEmpty(filename)) return;
        File file = new File(filename);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (file.exists()) {
            // The true flags grant owner-only access. The boolean results are not checked.
            file.setReadable(true, true);
            file.setWritable(true, true);
        }
    }

    /**
     * Returns null when the provider has no DATA column or no row, or when the query throws. The
     * cursor is closed in every case.
     */
    private static String queryDataColumn(Uri uri, Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 for a column that is absent.
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Throwable t) {
            SLog.logError(t, uri);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    private static String copyToCache(Uri uri, Context context) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            File dir = new File(context.getCacheDir(), "uri");
            if (!dir.exists()) dir.mkdirs();
            // Each call writes a new file named by the millisecond. Nothing here deletes older
            // copies.
            File file = new File(dir, System.currentTimeMillis() + ".tmp");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Only -1 marks the end of the stream. Short reads are normal, so only the bytes
            // actually read are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Throwable t) {
            SLog.logError(t, uri);
            return null;
        } finally {
            // Both streams are closed on success and on failure. Errors while closing are ignored
            // so they cannot hide the result.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
