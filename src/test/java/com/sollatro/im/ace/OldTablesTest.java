/*
 * Checks that the older screens' tables (the unqualified SyncDao and DatabaseHelper of this
 * package) and the app's own UserDao tables work in the same test run. The first test writes a
 * user, then checks SyncDao's per-key sync marks. The second checks that a fresh helper reads rows
 * written through SyncDao. The third checks which rows queryByRanges keeps for different bound
 * maps.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.data.Sync;
import com.sollatro.im.ace.data.dao.UserDao;
import com.sollatro.im.ace.data.table.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older screens' tables and the app's own work side by side in one run. */
@RunWith(RobolectricTestRunner.class)
public class OldTablesTest {
    @Test
    public void oldAndNewTablesWorkInOneRunAndASyncedKeyWaitsItsMinute() {
        User user = new User();
        user.setId(7);
        assertTrue(new UserDao().safeSave(user));

        SyncDao sync = new SyncDao(RuntimeEnvironment.getApplication());
        // A mark applies only to its own type and key: "7" stops needing sync once marked, "8"
        // still needs it, and marking "7" expired makes it need sync again.
        assertTrue(sync.shouldSyncForKey(4, "7"));
        sync.markSyncedForKey(4, "7");
        assertFalse(sync.shouldSyncForKey(4, "7"));
        assertTrue(sync.shouldSyncForKey(4, "8"));
        sync.markExpiredForKey(4, "7");
        assertTrue(sync.shouldSyncForKey(4, "7"));

        // Still exactly one user row, so the sync writes left the app's user table untouched.
        assertEquals(1, new UserDao().queryAll().size());
    }

    @Test
    public void theNextStartsHelperKeepsTheRows() throws Exception {
        new SyncDao(RuntimeEnvironment.getApplication()).markSyncedForKey(4, "7");
        assertEquals(1, new DatabaseHelper(RuntimeEnvironment.getApplication()).getDao(Sync.class).countOf());
    }

    @Test
    public void aRangeQueryTakesTwoLowerBoundsOrOnlyUpperOnes() throws Exception {
        SyncDao sync = new SyncDao(RuntimeEnvironment.getApplication());
        sync.markSyncedForKey(4, "7");
        sync.markSyncedForKey(6, "8");
        Map<String, Object> none = new HashMap<String, Object>();
        // Three empty maps add no bounds, so both rows come back.
        assertEquals(2, sync.queryByRanges(none, none, none).size());
        Map<String, Object> bounds = new HashMap<String, Object>();
        bounds.put("id", 5);
        bounds.put("synced", 0);
        // The same two bounds keep one row when passed second and none when passed third; with
        // only the id bound left, the third position keeps one row.
        assertEquals(1, sync.queryByRanges(none, bounds, none).size());
        assertEquals(0, sync.queryByRanges(none, none, bounds).size());
        bounds.remove("synced");
        assertEquals(1, sync.queryByRanges(none, none, bounds).size());
    }
}
