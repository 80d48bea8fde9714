/*
 * Wraps the shared Gson for typed conversions and org.json for reading one key, turning parse
 * failures and a null NullPointerException into empty text instead of an exception.
 */
package com.sollatro.im.ace.data.util;

import com.apkfuns.logutils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * JSON读写
 */
public class JSONUtils {
    /**
     * The Type overload serves generic targets such as lists, which a Class object cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return GsonUtils.getInstance().fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GsonUtils.getInstance().fromJson(json, cls);
    }

    public static String toJson(Object obj, Type type) {
        return GsonUtils.getInstance().toJson(obj, type);
    }

    /**
     * 取出对象中某个键的值(数组或对象取其JSON文本); 解析失败时为空串
     */
    public static String getString(String json, String key) {
        try {
            // getString throws JSONException when the key is absent, so a missing key is logged
            // and yields empty text.
            return new JSONObject(json).getString(key);
        } catch (JSONException e) {
            LogUtils.e(e);
            return "";
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * 同getString, 键不存在时不记日志
     */
    public static String optString(String json, String key) {
        try {
            // optString gives empty text for an absent key instead of throwing, so only malformed
            // JSON reaches the catch below.
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        } catch (NullPointerException e) {
            return "";
        }
    }
}
