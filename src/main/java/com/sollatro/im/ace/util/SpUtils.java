/*
 * Typed key-value storage over one private SharedPreferences file named PREF_FILE_NAME. put and
 * putCommit pick the editor method from the value's runtime type, and get picks the reader from
 * the default value's type, so a key must be read with a default of the type it was written with.
 * Overloads without a Context use DrawApp.get(). put, remove and clearAll apply asynchronously
 * through SharedPreferencesCompat, putCommit writes synchronously, and the token is mirrored in a
 * static cache.
 */
package com.sollatro.im.ace.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollatro.im.ace.ui.app.DrawApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences 存储工具 key-value数据
 */
public class SpUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String PREF_FILE_NAME = "画画日记" + "2";

    /**
     * Key names inside the file. The token itself lives under the literal key "token", which
     * setToken, getToken and clearToken use.
     */
    public static final String TEST_MODE_KEY = "testmode";

    public static final String GESTURE_KEY = "gesture";
    public static final String SWITCH_GESTURE_KEY = "switch_gesture";

    public static final String USER_PWD_KEY = "user_pwd";
    public static final String USER_OBJ_KEY = "user_obj";
    public static final String ACCOUNT_INFO_KEY = "account_info";
    public static final String PROFIT_INFO_KEY = "profit_info";
    public static final String COMMISSION_KEY = "commission";

    /**
     * MODE_PRIVATE keeps the file readable and writable only by this app.
     */
    public static final int PREF_MODE = Context.MODE_PRIVATE;

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(
                PREF_FILE_NAME, PREF_MODE);
        SharedPreferences.Editor editor = sp.edit();

        // Checks String, Integer, Boolean, Float and Long in that order. Any other type is stored
        // as its toString() text, so a Double 1.5 becomes the string "1.5" and must be read back
        // with a String default. The object must be non-null, since the last branch calls
        // toString() on it.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after sees the new value.
        SharedPreferencesCompat.applyEditor(editor);
    }

    public static void put(String key, Object object) {
        put(DrawApp.get(), key, object);
    }

    public static void putCommit(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(
                PREF_FILE_NAME, PREF_MODE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // commit writes to disk on the calling thread before returning; otherwise putCommit
        // behaves like put.
        editor.commit();
    }

    public static void putCommit(String key, Object object) {
        putCommit(DrawApp.get(), key, object);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(
                PREF_FILE_NAME, PREF_MODE);

        // A default of any other type, or null, skips the file and returns null. A stored value
        // whose type differs from the default's makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }


    public static Object get(String key, Object defaultObject) {
        return get(DrawApp.get(), key, defaultObject);
    }

    /**
     * Casts the result to whatever type the caller assigns it to. A mismatch, such as assigning a
     * stored String to an Integer, fails at the call site with ClassCastException.
     */
    static public <T> T get2(String key, Object defaultObject) {
        return (T) get(DrawApp.get(), key, defaultObject);
    }

    /**
     * Reads the key as a String with "" as the default, so a non-String value under that key
     * throws.
     */
    public static Object getValue(String key) {
        return get(DrawApp.get(), key, "");
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(
                PREF_FILE_NAME, PREF_MODE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.applyEditor(editor);
    }

    public static void remove(String key) {
        remove(DrawApp.get(), key);
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                PREF_FILE_NAME, PREF_MODE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.applyEditor(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clearAll() {
        clearAll(DrawApp.get());
    }


    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(
                PREF_FILE_NAME, PREF_MODE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                PREF_FILE_NAME, PREF_MODE);
        return sp.getAll();
    }

    public static Map<String, ?> getAll() {
        return getAll(DrawApp.get());
    }


    public static boolean contains(String key) {
        return contains(DrawApp.get(), key);
    }

    /**
     * True when a non-empty gesture string is stored; getGesture returns "" when none is stored.
     */
    public static boolean hasGesture() {
        return !"".equalsIgnoreCase(getGesture());
    }

    public static String getGesture() {
        return String.valueOf(get(GESTURE_KEY, ""));
    }

    public static void setGesture(String pattern) {
        put(GESTURE_KEY, pattern);
    }

    public static void removeGesture() {
        remove(GESTURE_KEY);
    }

    public static SharedPreferences getPreferences() {
        return DrawApp.get().getSharedPreferences(PREF_FILE_NAME, PREF_MODE);
    }

    /**
     * null means the token has not been loaded from the file yet. setToken never leaves it null,
     * and clearToken resets it to null.
     */
    public static String cachedToken = null;

    /**
     * A null token is stored as "". The cache is updated first, and the file is then written with
     * commit.
     */
    public static void setToken(String token) {
        if (token == null) {
            token = "";
        }
        cachedToken = token;
        putCommit("token", token);
    }

    /**
     * Reads the file only while the cache is null, and caches only a token that isNotEmpty
     * accepts. A stored "" or "null" is therefore returned as "" and the file is read again on the
     * next call. Never returns null.
     */
    public static String getToken() {
        if (cachedToken == null) {
            String token = get2("token", "");
            if (JudgeUtils.isNotEmpty(token)) {
                cachedToken = token;
            }
        }
        return cachedToken == null ? "" : cachedToken;
    }

    /**
     * Resetting the cache to null makes the next getToken read the file. By then the key is
     * already gone from the in-memory values, because remove applies immediately.
     */
    public static void clearToken() {
        cachedToken = null;
        remove("token");
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     * @see Android 3.0 之后提供了apply与commit一样，但是不一样的是apply会将修改的数据立刻提交到内存中，后异步写入磁盘
     * @see commit修改后，返回给我们一个boolean值的结果。apply无返回值
     */
    private static class SharedPreferencesCompat {
        /**
         * 反射查找Android 3.0 提供的SharedPreferences.Editor中的apply方法
         */
        private static final Method applyMethod = findApplyMethod();

        /**
         * 反射获取apply方法，或者null如果low版本不存在apply的话
         *
         * @return 返回SharedPreferences中的apply方法.
         */
        private static Method findApplyMethod() {
            // Runs once when the class is initialised. It yields null when Editor has no apply
            // method, and applyEditor then falls back to commit.
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * @param editor
         * @see public void apply() :调用apply方法
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            // If invoking apply throws any of the caught reflection exceptions, control falls
            // through to commit, so the change is still written.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;//如果编辑器存在apply的方法，则直接调用后跳出方法，
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            //如果编辑器没有apply的方法，调用commit方法
            editor.commit();
        }
    }
}
