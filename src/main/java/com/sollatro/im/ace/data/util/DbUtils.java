/*
 * Provides bulk database helpers over the app's BaseDao wrappers. One wipes every table listed in
 * Settings.DAO_CLASSES, one imports catalog rows from a JSON array with raw SQL, and one saves a
 * list of entities. The import and save paths run their writes inside ORMLite's callBatchTasks.
 * Failures are logged rather than thrown, so callers get no signal that a write did not happen.
 */
package com.sollatro.im.ace.data.util;

import android.app.Activity;
import android.text.TextUtils;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.dao.BaseDao;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.apkfuns.logutils.LogUtils;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbUtils {
    public static void clearActivity(Activity activity) {
    }

    /**
     * Each entry must be a Class with a public no-arg constructor whose instances are BaseDao. A
     * class that cannot be built or cleared is logged and skipped, and the loop continues with the
     * next table.
     */
    public static void deleteAllTables() {
        for (Object daoClass : Settings.DAO_CLASSES) {
            try {
                Constructor<?> constructor = ((Class<?>) daoClass).getConstructor();
                BaseDao dao;
                try {
                    dao = (BaseDao) constructor.newInstance();
                    dao.deleteAll();
                } catch (InstantiationException e) {
                    LogUtils.e(e);
                }
            } catch (IllegalAccessException e) {
                LogUtils.e(e);
            } catch (InvocationTargetException e) {
                LogUtils.e(e);
            } catch (NoSuchMethodException e) {
                LogUtils.e(e);
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }
    }

    public static void importCatalogJson(final BaseDao dao, final String json) {
        LogUtils.e("2222");
        if (dao == null || TextUtils.isEmpty(json))
            return;
        // If the text is not a JSON array, the error is logged and array stays null. The batch
        // task then fails on it, that failure is logged too, and no rows are written.
        JSONArray array = null;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            LogUtils.e(e);
        }

        try {
            final Dao dbDao = dao.getDao();
            if (dbDao == null)
                return;
            final JSONArray sqlArray = array;
            try {
                dbDao.callBatchTasks(new Callable() {
                    public Void insertCatalogRows() throws Exception {
                        int i;
                        for (i = 0; i < sqlArray.length(); i++) {
                            JSONObject object = sqlArray.getJSONObject(i);
                            // The base statement comes from the jsonsql string resource and must
                            // end just before its value list. Exactly five placeholders are
                            // appended and bound, in order, to id, name, parent, namepath and
                            // codepath. A missing key throws and stops the remaining rows.
                            String sql = DrawApp.get().getResources().getString(R.string.jsonsql);
                            // values are bound as arguments instead of being quoted into the statement
                            sql = sql + "?,?,?,?,?);";

                            dbDao.executeRaw(sql, object.getString("id"), object.getString("name"),
                                    object.getString("parent"), object.getString("namepath"),
                                    object.getString("codepath"));
                        }
                        return null;
                    }

                    @Override
                    public Object call() throws Exception {
                        return insertCatalogRows();
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        } catch (SQLException e) {
            LogUtils.e(e);
        }
        LogUtils.e("2222");
    }

    /**
     * A null or empty list does nothing. Otherwise each item goes through dao.saveOrUpdate in one
     * batch, and the first failure stops the remaining items and is only logged.
     */
    public static void saveAllOrUpdate(final BaseDao dao, final List items) {
        if (dao == null || items == null || items.isEmpty())
            return;

        try {
            Dao dbDao = dao.getDao();
            if (dbDao == null) {
                return;
            }
            try {
                dbDao.callBatchTasks(new Callable() {

                    @Override
                    public Object call() throws Exception {
                        return saveItems();
                    }

                    public Void saveItems() throws Exception {
                        for (Object item : items) {
                            dao.saveOrUpdate(item);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        } catch (SQLException e) {
            LogUtils.e(e);
        }
    }
}
