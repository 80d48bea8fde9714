package com.sollatro.im.ace.data.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.util.DataStore;
import com.sollatro.im.common.utils.FileUtils;
import com.apkfuns.logutils.LogUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

/**
 * OrmLite helper that keeps the app database at a custom file path.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Any change to this number drops and recreates every table, losing stored rows.
     */
    private static final int DB_VERSION = 94;
    private static final String dbName = Settings.DB_NAME; // 数据库名称
    private static final String JOURNAL_SUFFIX = "-journal";

    private final Context context;
    private final Object[] tableClasses;
    // default location on external storage, replaced in initPaths()
    private static String dbPath = Environment.getExternalStorageDirectory() + File.separator + dbName;
    private static String journalPath = Environment.getExternalStorageDirectory() + File.separator + dbName + JOURNAL_SUFFIX;

    /**
     * Creates a DatabaseHelper and creates or upgrades the database file at the custom path.
     *
     * @param context The Application's context.
     */
    public DatabaseHelper(Context context) {
        // The parent is given the plain name, but the overridden open methods use dbPath instead.
        super(context, dbName, null, DB_VERSION);
        this.context = context;
        this.tableClasses = Settings.TABLE_CLASSES;

        // Init local data file
        initPaths();

        //执行 create 或者 upgrade
        SQLiteDatabase db = null;
        try {
            // Check if a database exists. if not, create one
            if(new File(dbPath).exists() == false) {
                db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);// base on path
                onCreate(db);
                db.close();
            } else { // upgrade
                db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);// base on path
                // Passes the file's stored version; onUpgrade drops all tables whenever it
                // differs.
                onUpgrade(db, db.getVersion(), DB_VERSION);// base on version
                db.close();
            }
            // Grant file access
            grantFileAccess(dbPath);
            grantFileAccess(journalPath);
        } catch (Exception e) {
            // A database that cannot be created or upgraded is closed and not used as if it were fine
            if (db != null && db.isOpen()) db.close();
            throw new RuntimeException(e);
        }
    }

    public static void grantFileAccess(String filename){
        FileUtils.grantAccess(filename, DrawApp.get());
    }

    @SuppressLint("SdCardPath")
    private void initPaths(){
        // The directory comes from DataStore, which replaces the external storage default.
        String dbDir = DataStore.getDirPath("database");
        LogUtils.e("data_base" + dbDir);
        dbPath = dbDir + File.separator + dbName;
        journalPath = dbDir + File.separator + dbName + JOURNAL_SUFFIX;

        // Grant file access
        grantFileAccess(dbPath);
        grantFileAccess(journalPath);
    }

    public void deleteDatabaseFiles() {
        // Delete db files
        if (this.context != null) {
            // delete them by the default names
            File databaseFile = context.getDatabasePath(dbName);
            // Removes the file at the default location if present, otherwise asks the context to
            // delete it by name.
            if (databaseFile.exists()) {
                databaseFile.delete();
            } else {
                context.deleteDatabase(dbName);
            }

            // delete them by the dynamic names
            File dynamicDatabaseFile = context.getDatabasePath(dbPath);
            if (dynamicDatabaseFile.exists()) {
                dynamicDatabaseFile.delete();
            }

            File journalFile = context.getDatabasePath(journalPath);
            if (journalFile.exists()) {
                journalFile.delete();
            }
        }
    }


    @Override
    public void close() {
        super.close();
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Opens a new connection on each call rather than reusing one.
        return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * create all table
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            for(Object tableClass : this.tableClasses) {
                // Existing tables are kept, so calling this again never duplicates them.
                TableUtils.createTableIfNotExists(connectionSource, (Class<?>)tableClass);
            }

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Recorded so the next construction sees matching versions and keeps the data.
        db.setVersion(DB_VERSION);

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        try {
            // upgrade tables
            if(newVersion != oldVersion) {
                // clear old tables
                for(Object tableClass : this.tableClasses) {
                    TableUtils.dropTable(connectionSource, (Class<?>)tableClass, true);
                }
            }
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }


}
