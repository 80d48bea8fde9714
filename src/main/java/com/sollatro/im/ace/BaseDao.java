/*
 * Wraps an ORMLite Dao for one entity type with insert, query, delete, update and count helpers.
 * Subclasses supply the Dao through getDao, and each helper calls it again rather than caching it.
 * The field-based queries build equality WHERE clauses joined with AND. The delete-by-field
 * helpers first query for matching rows and then delete the objects they find. queryByRanges
 * chains equality, greater-than and less-than maps into one AND expression. The constructor
 * fetches the database helper, so it is set before any helper method runs.
 */
package com.sollatro.im.ace;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseDao<T, ID> {

    protected DatabaseHelper helper;
    protected Context context;

    /**
     * Called by every helper method, and any SQLException it throws propagates unchanged to the
     * caller.
     */
    public abstract Dao<T, ID> getDao() throws SQLException;

    public BaseDao(Context context) {
        super();
        this.context = context;
        getHelper();
    }

    /**
     * 旧版的库与新版的库(data.helper.DatabaseHelper)各一个; OpenHelperManager只管新版的那个
     */
    public DatabaseHelper getHelper() {
        // Only the first call reaches DatabaseHelper.getInstance. Later calls return the stored
        // reference, so the context given at construction is the one used.
        if (helper == null) {
            helper = DatabaseHelper.getInstance(context);
        }
        return helper;
    }

    public int insert(T data) throws SQLException {
        return getDao().create(data);
    }

    public List<T> queryPrepared(PreparedQuery<T> sql)
            throws SQLException {
        return getDao().query(sql);
    }

    /**
     * Matches rows where the named column equals the given string.
     */
    public List<T> queryByField(String columnIndexName, String columnIndexValue) throws SQLException{
        QueryBuilder<T, ID> builder = getDao().queryBuilder();
        Where<T, ID> where = builder.where();
        where.eq(columnIndexName, columnIndexValue);
        PreparedQuery<T> preparedQuery = builder.prepare();
        return queryPrepared(preparedQuery);
    }

    public List<T> queryByFields(String[] columnIndexNames, String[] columnIndexValues)
            throws SQLException, ParamMismatchException {
        // Names and values pair by index, so both arrays must have the same length. Otherwise
        // ParamMismatchException is thrown before the Dao is touched.
        if (columnIndexNames.length != columnIndexValues.length) {
            throw new ParamMismatchException("params size is not equal");
        }
        QueryBuilder<T, ID> builder = getDao().queryBuilder();
        Where<T, ID> where = builder.where();
        for (int i = 0; i < columnIndexNames.length; i++) {
            // and() follows every clause except the last. So two pairs give a = x AND b = y, with
            // no trailing AND.
            if (i < columnIndexNames.length - 1) {
                where.eq(columnIndexNames[i], columnIndexValues[i]).and();
            } else {
                where.eq(columnIndexNames[i], columnIndexValues[i]);
            }
        }
        PreparedQuery<T> preparedQuery = builder.prepare();
        return queryPrepared(preparedQuery);
    }

    public List<T> queryAll() throws SQLException {
        return getDao().queryForAll();
    }

    /**
     * Returns the first row from queryByField, or null when the list is null or empty. With
     * several matches, the order is whatever the database returns.
     */
    public T queryFirstByField(String columnIndexName, String columnIndexValue) throws SQLException {
        List<T> list = queryByField(columnIndexName, columnIndexValue);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public int deletePrepared(PreparedDelete<T> preparedQuery) throws SQLException {
        return getDao().delete(preparedQuery);
    }

    public int delete(T data) throws SQLException {
        return getDao().delete(data);
    }

    public int deleteAll(List<T> dataList) throws SQLException {
        return getDao().delete(dataList);
    }

    /**
     * Deletes every row that matches all the name/value pairs and returns the delete count, or 0
     * when nothing matches.
     */
    public int deleteByFields(String[] columnIndexNames, String[] columnIndexValues) throws SQLException,
            ParamMismatchException {

        List<T> list = queryByFields(columnIndexNames, columnIndexValues);
        if (list != null && !list.isEmpty()) {
            return deleteAll(list);
        } else {
            return 0;
        }
    }

    /**
     * Unlike deleteByFields, this removes only the first matching row. If three rows share the
     * value, one is deleted.
     */
    public int deleteByField(String columnIndexName, String columnIndexValue) throws SQLException, ParamMismatchException {

        T t = queryFirstByField(columnIndexName, columnIndexValue);
        if (t != null) {
            return delete(t);
        } else {
            return 0;
        }
    }

    public int update(T t) throws SQLException {
        return getDao().update(t);
    }

    /**
     * ORMLite createOrUpdate inserts the object when no row has its id, and updates that row
     * otherwise.
     */
    public void save(T t) throws SQLException {
        getDao().createOrUpdate(t);
    }

    public boolean tableExists() throws SQLException {

        return getDao().isTableExists();
    }

    public long count() throws SQLException {
        return getDao().countOf();
    }

    /**
     * 根据条件映射查询
     */
    public List<T> queryByMap(Map<String, Object> params) throws SQLException {
        QueryBuilder<T, ID> builder = getDao().queryBuilder();
        // With an empty map no where() is opened, so every row is returned.
        if (!params.isEmpty()) {
            Where<T, ID> where = builder.where();
            Set<String> set = params.keySet();
            List<String> list = new ArrayList<String>();
            list.addAll(set);
            // Keys are copied into a list only so they can be indexed. The first clause has no
            // and(), and each later clause is prefixed with and(). Clause order follows the map's
            // key iteration order.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    where.eq(list.get(i), params.get(list.get(i)));
                } else {
                    where.and().eq(list.get(i), params.get(list.get(i)));
                }
            }
        }
        return queryPrepared(builder.prepare());
    }

    /**
     * 范围查询（大于，小于，等于）
     *
     * @param eqParams       key值相同，value值需要比较的值
     * @param greaterThen    大于条件
     * @param lessThan       小于条件
     */
    public List<T> queryByRanges(Map<String, Object> eqParams, Map<String, Object> greaterThen,
                                 Map<String, Object> lessThan) throws SQLException {
        // When all three maps are empty there is no condition, and every row comes from queryAll.
        if (eqParams.isEmpty() && greaterThen.isEmpty() && lessThan.isEmpty()) {
            return queryAll();
        }
        QueryBuilder<T, ID> builder = getDao().queryBuilder();

        Where<T, ID> where = builder.where();
        if (!eqParams.isEmpty()) {
            Set<String> set = eqParams.keySet();
            List<String> list = new ArrayList<String>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    where.eq(list.get(i), eqParams.get(list.get(i)));
                } else {
                    where.and().eq(list.get(i), eqParams.get(list.get(i)));
                }
            }
        }
        // A gt clause skips and() only when it is the very first clause overall. For example, an
        // empty eq map with gt {age: 18} yields age > 18, while eq {sex: 1} yields sex = 1 AND age
        // > 18.
        if (!greaterThen.isEmpty()) {
            Set<String> set = greaterThen.keySet();
            List<String> list = new ArrayList<String>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                if (eqParams.isEmpty() && i == 0) {
                    where.gt(list.get(i), greaterThen.get(list.get(i)));
                } else {
                    where.and().gt(list.get(i), greaterThen.get(list.get(i)));
                }

            }
        }
        if (!lessThan.isEmpty()) {
            Set<String> set = lessThan.keySet();
            List<String> list = new ArrayList<String>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                // The less-than clauses follow the same rule: the leading one omits and() only
                // when both earlier maps are empty. So the clauses from all three maps form a
                // single AND chain.
                if (eqParams.isEmpty() && greaterThen.isEmpty() && i == 0) {
                    where.lt(list.get(i), lessThan.get(list.get(i)));
                } else {
                    where.and().lt(list.get(i), lessThan.get(list.get(i)));
                }
            }
        }
        return queryPrepared(builder.prepare());
    }
}
