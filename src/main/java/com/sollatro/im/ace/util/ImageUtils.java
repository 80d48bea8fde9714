/*
 * Launches the system camera with an output file shared through the app's FileProvider.
 * newPhotoUri prepares the cache subdirectory and a timestamped file name. captureIntent sets that
 * Uri as the output target with read and write grants. The two overloads differ only in who
 * receives the result.
 */
package com.sollatro.im.ace.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照
 */
public class ImageUtils {
    /**
     * 应用的 FileProvider (见 AndroidManifest.xml 与 res/xml/file_paths.xml: 缓存目录下的 camera/)
     */
    public static final String FILE_AUTHORITY = "com.sollatro.im.ace.fileprovider";

    /**
     * 打开系统相机, 照片写入缓存目录下的新文件; 返回该文件的Uri(相机的结果可能不带数据)
     */
    public static Uri captureImage(Activity activity, int requestCode) {
        Uri uri = newPhotoUri(activity);
        activity.startActivityForResult(captureIntent(uri), requestCode);
        return uri;
    }

    /**
     * 同上, 结果回到Fragment
     */
    public static Uri captureImage(Fragment fragment, int requestCode) {
        // getActivity() is null for a detached fragment, so call this only while the fragment is
        // attached.
        Uri uri = newPhotoUri(fragment.getActivity());
        fragment.startActivityForResult(captureIntent(uri), requestCode);
        return uri;
    }

    private static Uri newPhotoUri(Context context) {
        File dir = new File(context.getCacheDir(), "camera");
        // Only the directory is created here; the camera app writes the file itself through the
        // granted Uri.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, FILE_AUTHORITY, file);
    }

    private static Intent captureIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Without the write grant the camera app cannot write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
