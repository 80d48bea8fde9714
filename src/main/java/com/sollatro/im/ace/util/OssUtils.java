package com.sollatro.im.ace.util;

import android.content.Context;

import com.sollatro.im.ace.data.util.ApiUtils;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.apkfuns.logutils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.UUID;

public class OssUtils {
    /**
     * Builds a path like "2024/03/a1709251200-<uuid>": year, two-digit month counted from 1, then
     * seconds since the epoch and a random UUID.
     */
    public static String buildDatedFileName() {
        Calendar cal = Calendar.getInstance();
        String dateInFolders = cal.get(Calendar.YEAR) + File.separator
                + new DecimalFormat("00").format(cal.get(Calendar.MONTH) + 1) + File.separator;
        // The UUID keeps two uploads in the same second from getting the same object name.
        return dateInFolders + "a" + System.currentTimeMillis() / 1000 + "-" + UUID.randomUUID();
    }

    //上传
    public static String uploadImage(String filePath, Context context) {
        LogUtils.e(filePath);
        return uploadImage(filePath, buildDatedFileName() + ".png");
    }

    /**
     * 存到objectPath(如"2024/03/n1709251200.jpg"); 返回它的地址, 失败时为""
     */
    public static String uploadImage(String filePath, String objectPath) {
        String webUrl = "";
        OSSFile ossFile = new OSSFile(DrawApp.get().sampleBucket, objectPath);
        try {
            ossFile.setUploadFilePath(filePath, "png");
        } catch (FileNotFoundException e) {
            LogUtils.e(e);
            return "";
        }
        ossFile.enableUploadCheckMd5sum();
        try {
            ossFile.upload();
            LogUtils.e(ossFile.getUploadFilePath());
            // The URL is built from the same name given to the OSS file.
            webUrl = ApiUtils.getImageHost() + File.separator + objectPath;
            LogUtils.e(webUrl);
        } catch (FileNotFoundException | OSSException e) {
            LogUtils.e(e);
        }
        return webUrl;
    }
}
