/*
 * Keeps the zone table in step with the bundled R.string.json. The version is the hash of that
 * text, stored in SpUtils. needsUpdate is true when the stored version differs or the table is
 * empty; updateData clears the table and re-imports it; finishUpdate records the version. close
 * removes the record if the table is still empty, so a broken import is retried next time.
 */
package com.sollatro.im.ace.data.zone;

import android.app.Activity;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.data.dao.ZoneDao;
import com.sollatro.im.ace.data.util.DbUtils;
import com.sollatro.im.ace.util.SpUtils;

/**
 * 省市区数据: 首次使用(或数据版本变化)时由R.string.json导入zone表
 */
public class DataManager {
    private static final String ZONE_VERSION_KEY = "zone_version";
    private final String json;

    public DataManager(Activity activity) {
        this.json = activity.getString(R.string.json);
    }

    private String version() {
        // Any edit to the bundled JSON changes the hash and therefore triggers a re-import.
        return String.valueOf(json.hashCode());
    }

    public boolean needsUpdate() {
        // An empty table forces an update even when the version matches.
        return !version().equals(SpUtils.get(ZONE_VERSION_KEY, ""))
                || new ZoneDao().queryAll().isEmpty();
    }

    public void updateData() {
        ZoneDao dao = new ZoneDao();
        // Clearing first means rows missing from the new JSON don't survive the import.
        dao.deleteAll();
        DbUtils.importCatalogJson(dao, json);
    }

    public void finishUpdate() {
        // putCommit suggests a synchronous write; it should follow updateData, because recording
        // the version before the import would let needsUpdate rely only on the empty-table check.
        SpUtils.putCommit(ZONE_VERSION_KEY, version());
    }

    /**
     * 导入未完成时, 下次仍需导入
     */
    public void close() {
        if (new ZoneDao().queryAll().isEmpty()) {
            SpUtils.remove(ZONE_VERSION_KEY);
        }
    }
}
