/*
 * Records, for each numeric sync type and optionally each key, when a sync last ran, kept as Sync
 * rows through the BaseDao query helpers. Callers check shouldSync or shouldSyncForKey before
 * syncing and call a mark method afterwards. Each mark method updates the first matching row or
 * inserts a new one. The caught exceptions are logged, so a failed lookup makes a check return
 * true.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.util.Log;

import com.sollatro.im.ace.data.Sync;
import com.sollatro.im.ace.data.center.DataCenter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = "sync")
public class SyncDao extends BaseDao<Sync, Integer> {
  public SyncDao(Context context) {
    super(context);
  }

  @Override
  public Dao<Sync, Integer> getDao() throws SQLException {
    return getHelper().getDao(Sync.class);
  }

  public boolean shouldSync(int type) {
    try {
      // The type is matched as text in the id column, so type 3 is looked up as "3".
      Sync sync = queryFirstByField("id", Integer.toString(type));
      // No row means this type has never been marked, so it syncs. This runs before the
      // DataCenter.alertIfOffline() check, so a missing row returns true whatever that check would
      // give.
      if (sync == null) {
        return true;
      }
      if (DataCenter.alertIfOffline()) {
        return false;
      }
      // 180000 ms is three minutes. A row stamped two minutes ago gives 120000 < 180000 and is
      // skipped, while a row set by markExpired gives about 86400000 and passes.
      if (System.currentTimeMillis() - sync.getSynced() < 180000L) {
        Log.e("it is cased.", "");
        return false;
      }
    } catch (SQLException e) {
      Log.e("isDirty", Log.getStackTraceString(e));
    }
    // Reached when the row is older than the window or a SQLException was caught.
    return true;
  }

  public boolean shouldSyncForKey(int type, String key) {
    try {
      List<Sync> synced = queryByFields(new String[] { "id", "key" }, new String[] { Integer.toString(type), key });
      if ((synced == null) || (synced.size() <= 0)) {
        return true;
      }
      if (DataCenter.alertIfOffline()) {
        return false;
      }

      Sync sync = synced.get(0);
      // The keyed window is 60000 ms, one minute, compared with three minutes for the per-type
      // check.
      if (System.currentTimeMillis() - sync.getSynced() < 60000L) {
        Log.e("it is cased.", "");
        return false;
      }
    } catch (ParamMismatchException e) {
      Log.e("isDirty", Log.getStackTraceString(e));
    } catch (SQLException e) {
      Log.e("isDirty", Log.getStackTraceString(e));
    }
    return true;
  }

  public void markSynced(int type) {
    try {
      Sync sync = queryFirstByField("id", Integer.toString(type));
      if (sync != null) {
        sync.setSynced(System.currentTimeMillis());
        update(sync);
      } else {
        sync = new Sync();
        sync.setId(type);
        // Per-type rows store an empty key, while the keyed methods store and match the caller's
        // key.
        sync.setKey("");
        sync.setSynced(System.currentTimeMillis());
        insert(sync);
      }
    } catch (SQLException e) {
      Log.e("isDirty", Log.getStackTraceString(e));
    }
  }

  public void markExpired(int type) {
    try {
      Sync sync = queryFirstByField("id", Integer.toString(type));
      if (sync != null) {
        // Backdating by 86400000 ms, one day, puts the row far past both windows. The next check
        // therefore returns true unless DataCenter.alertIfOffline() returns true.
        sync.setSynced(System.currentTimeMillis() - 86400000L);
        update(sync);
      } else {
        sync = new Sync();
        sync.setId(type);
        sync.setKey("");
        sync.setSynced(System.currentTimeMillis() - 86400000L);
        insert(sync);
      }
    } catch (SQLException e) {
      Log.e("isDirty", Log.getStackTraceString(e));
    }
  }

  public void markExpiredForKey(int type, String key) {
    try {
      List<Sync> synced = queryByFields(new String[] { "id", "key" }, new String[] { Integer.toString(type), key });
      if ((synced != null) && (synced.size() > 0)) {
        Sync sync = synced.get(0);
        sync.setSynced(System.currentTimeMillis() - 86400000L);
        update(sync);
      } else {
        Sync sync = new Sync();
        sync.setId(type);
        sync.setKey(key);
        sync.setSynced(System.currentTimeMillis() - 86400000L);
        insert(sync);
      }
    } catch (SQLException e) {
      Log.e("isDirty", Log.getStackTraceString(e));
    } catch (ParamMismatchException e) {
      Log.e("isDirty", Log.getStackTraceString(e));
    }
  }

  public void markSyncedForKey(int type, String key) {
    try {
      List<Sync> synced = queryByFields(new String[] { "id", "key" }, new String[] { Integer.toString(type), key });
      if ((synced != null) && (synced.size() > 0)) {
        Sync sync = synced.get(0);
        sync.setSynced(System.currentTimeMillis());
        update(sync);
      } else {
        Sync sync = new Sync();
        sync.setId(type);
        sync.setKey(key);
        sync.setSynced(System.currentTimeMillis());
        insert(sync);
      }
    } catch (SQLException e) {
      Log.e("isDirty", Log.getStackTraceString(e));
    } catch (ParamMismatchException e) {
      Log.e("isDirty", Log.getStackTraceString(e));
    }
  }
}
