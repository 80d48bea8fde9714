/*
 * Static helpers: a date formatter, a JSONArray-to-string-list converter, and a bitmap saver that
 * writes a jpg into the app's crop folder and returns its Uri.
 */
package com.sollatro.im.ace;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.apkfuns.logutils.LogUtils;
import com.croper.BitmapUtils;
import com.sollatro.im.ace.util.DataStore;
import com.sollatro.im.common.utils.FileUtils;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 旧版页面的小工具: 时间格式、JSON数组与保存图片
 */
public class VolleyHelper {

    /**
     * "yyyy-MM-dd HH:mm:ss", 与旧版接口的时间格式相同
     */
    public static String formatDate(Date date) {
        // A new SimpleDateFormat is made on each call, so callers on different threads never share
        // an instance.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * 数组的每一项转为文字
     */
    public static List<String> toStringList(JSONArray array) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            // optString does not throw on an index inside the array, so the list has
            // array.length() items in the array's order.
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * 存为应用目录下的jpg文件, 返回它的Uri; 失败时为null
     */
    public static Uri saveBitmap(ContentResolver resolver, Bitmap bitmap) {
        // The file is named by the current time in milliseconds plus ".jpg".
        String filePath = DataStore.getFilePath("crop", System.currentTimeMillis() + ".jpg");
        try {
            // 90 is passed as the jpg quality. An IOException is logged and the method returns
            // null instead of a Uri.
            BitmapUtils.saveBitmap(bitmap, new File(filePath), 90);
            return FileUtils.toUri(filePath);
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        }
    }
}
