/*
 * ORMLite access for one table, chosen by the entity class that each subclass passes in. Every
 * call fetches the DatabaseHelper from OpenHelperManager with the DrawApp context and asks it for
 * that class's Dao. getDao and saveOrUpdate throw SQLException. The other methods log the error
 * and return an empty list, 0, false or null instead.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.helper.DatabaseHelper;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.apkfuns.logutils.LogUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据表的存取: 出错时只记日志, 查询返回空
 */
public abstract class BaseDao<T> {
    protected final Class<T> clazz;

    protected BaseDao(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Looked up on every call; the helper is not cached in the DAO.
     */
    protected static DatabaseHelper getHelper() {
        return OpenHelperManager.getHelper(DrawApp.get(), DatabaseHelper.class);
    }

    public Dao<T, Object> getDao() throws SQLException {
        return getHelper().getDao(clazz);
    }

    /**
     * Removes every row of the table while keeping the table itself; errors are only logged.
     */
    public void deleteAll() {
        try {
            TableUtils.clearTable(getHelper().getConnectionSource(), clazz);
        } catch (SQLException e) {
            LogUtils.e(e);
        }
    }

    /**
     * clazz.cast throws ClassCastException if the item is not of the DAO's type. createOrUpdate
     * inserts a new row or updates the one with the same id.
     */
    public void saveOrUpdate(Object item) throws SQLException {
        getDao().createOrUpdate(clazz.cast(item));
    }

    /**
     * Catches Throwable, so a cast failure as well as SQL errors end in false rather than an
     * exception.
     */
    public boolean safeSave(T item) {
        try {
            saveOrUpdate(item);
            return true;
        } catch (Throwable e) {
            LogUtils.e(e);
            return false;
        }
    }

    public List<T> queryAll() {
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            LogUtils.e(e);
            return new ArrayList<T>();
        }
    }

    public List<T> queryByAttr(String attr, Object value) {
        try {
            return getDao().queryForEq(attr, value);
        } catch (SQLException e) {
            LogUtils.e(e);
            return new ArrayList<T>();
        }
    }

    /**
     * Returns the first match in the order the query returns. It returns null when nothing matches
     * or the query failed.
     */
    public T queryOneByAttr(String attr, Object value) {
        List<T> list = queryByAttr(attr, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns the number of rows deleted, or 0 if the delete failed.
     */
    public int deleteByAttr(String attr, Object value) {
        try {
            DeleteBuilder<T, Object> builder = getDao().deleteBuilder();
            builder.where().eq(attr, value);
            return builder.delete();
        } catch (SQLException e) {
            LogUtils.e(e);
            return 0;
        }
    }
}
