/*
 * Resolves named subdirectories under the app's external files directory, or its internal one when
 * external storage is unavailable, and creates them on demand. Both path helpers go through
 * getDir, so each call may create the directory.
 */
package com.sollatro.im.ace.util;

import com.sollatro.im.ace.ui.app.DrawApp;

import java.io.File;

/**
 * 应用的本地文件目录
 */
public class DataStore {
    /**
     * 应用目录下的子目录(不存在时创建)
     */
    public static File getDir(String name) {
        File base = DrawApp.get().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not mounted.
        if (base == null) {
            base = DrawApp.get().getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getDirPath(String name) {
        return getDir(name).getAbsolutePath();
    }

    public static String getFilePath(String dirName, String fileName) {
        return new File(getDir(dirName), fileName).getAbsolutePath();
    }
}
