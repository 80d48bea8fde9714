/*
 * Keeps the app's ORMLite-backed SQLite data in one file under the app's files directory, not the
 * framework's databases directory. The constructor does the version work itself. A missing file
 * gets all seven tables and the DB_VERSION stamp. A file with another version is removed by
 * deleteOldDatabases and rebuilt empty. Both database getters open that path directly, and
 * getInstance hands out one helper per process built on the application context.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sollatro.im.ace.data.Conf;
import com.sollatro.im.ace.data.Feed;
import com.sollatro.im.ace.data.Note;
import com.sollatro.im.ace.data.NoteItem;
import com.sollatro.im.ace.data.Sync;
import com.sollatro.im.ace.data.table.NtfBase;
import com.sollatro.im.ace.data.table.User;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final static String DB_NAME = "hhrj.db";
    // 数据库版本号，如果需要升级的话，修改这个版本号，那么在onUpgrade会进行升级
    private static final int DB_VERSION = 10;
    /**
     * Both paths are static and are set again by every constructor, so the getters use the paths
     * from the latest helper built.
     */
    private static String dbPath;
    private static String journalPath;
    private static DatabaseHelper instance;

    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        this.context = context;

        // Must run before the try below, which reads dbPath.
        fallbackToInternalStorage();

        try {
            // The tables are created in a new file opened directly at dbPath. An existing file is
            // kept with its data; only one of another DB_VERSION is removed and made again.
            if (!new File(dbPath).exists()) {
                // openOrCreateDatabase makes the file, and the one-argument onCreate passes it to
                // the table-creating onCreate below.
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                onCreate(db);
                // Stamping the version lets the next launch find a matching file and keep its
                // data.
                db.setVersion(DB_VERSION);
                db.close();
            } else if (fileVersion() != DB_VERSION) {
                deleteOldDatabases();

                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                onCreate(db);
                db.setVersion(DB_VERSION);
                db.close();
            }
        } catch (Exception e) {
            // Failures, including the RuntimeException from onCreate, are only logged, so
            // construction never throws.
            Log.e("DB", Log.getStackTraceString(e));
        }
    }

    /**
     * 每个进程一个: 已有的库文件保留, 版本不同时重建
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton does not hold on to an
            // Activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the SQLite user_version of the existing file in read-only mode, closing it even if the
     * read throws.
     */
    private int fileVersion() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return db.getVersion();
        } finally {
            db.close();
        }
    }

    private void fallbackToInternalStorage() {
        dbPath = context.getFilesDir().getAbsolutePath() + "/" + DB_NAME;
        journalPath = context.getFilesDir().getAbsolutePath() + "/" + DB_NAME + "-journal";
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Each call opens a new connection straight at dbPath, skipping the framework's version
        // check, so version changes are handled by the constructor rather than through onUpgrade.
        return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
    }


    /**
     * 这个方法是在数据库第一次创建时调用的
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        // Creates all seven tables. A failure is rethrown unchecked, and the constructor catches
        // and logs it.
        try {
            // 建表
            TableUtils.createTable(connectionSource, Note.class);
            TableUtils.createTable(connectionSource, NoteItem.class);
            TableUtils.createTable(connectionSource, Feed.class);
            TableUtils.createTable(connectionSource, NtfBase.class);
            TableUtils.createTable(connectionSource, Sync.class);
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, Conf.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 如果DB_VERSION值被修改,系统发现现有数据库版本不同,即会调用onUpgrade
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {

        Log.i(DatabaseHelper.class.getName(), "onUpgrade");

        try {
            // Passing true ignores drop errors, such as a table that does not exist.
            TableUtils.dropTable(connectionSource, NoteItem.class, true);
            TableUtils.dropTable(connectionSource, Note.class, true);
            TableUtils.dropTable(connectionSource, Feed.class, true);
            TableUtils.dropTable(connectionSource, NtfBase.class, true);
            TableUtils.dropTable(connectionSource, Sync.class, true);
            TableUtils.dropTable(connectionSource, User.class, true);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }

        // 再次创建
        onCreate(db, connectionSource);
    }

    /**
     * Removes the copy in the framework's databases directory, or asks the context to delete it by
     * name when no such file exists. It then deletes the file at dbPath and its journal if they
     * are present. Nothing happens without a context.
     */
    public void deleteOldDatabases() {
        if (context != null) {
            File file = context.getDatabasePath(DB_NAME);
            if (file.exists()) {
                Log.e("DB", "---delete SDCard DB---");
                file.delete();
            } else {
                Log.e("DB", "---delete App DB---");
                context.deleteDatabase(DB_NAME);
            }

            file = context.getDatabasePath(dbPath);
            if (file.exists()) {
                Log.e("DB", "---delete SDCard DB 222---");
                file.delete();
            }

            file = context.getDatabasePath(journalPath);
            if (file.exists()) {
                Log.e("DB", "---delete SDCard DB 333---");
                file.delete();
            }
        }
    }

    @Override
    public void close() {
        super.close();
    }
}
