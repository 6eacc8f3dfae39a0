/*
 * Stand-in replacement for LiteOrm (com.litesuits.orm), written for this project. It contains only
 * the members the app calls and is not the original library.
 */
package com.litesuits.orm.db;

import android.content.Context;

import com.litesuits.orm.db.assit.SQLiteHelper;

/**
 * Settings for a {@link com.litesuits.orm.LiteOrm} instance. The app sets the public fields
 * directly (dbName, debugged, dbVersion, onUpdateListener) before calling newSingleInstance.
 */
public class DataBaseConfig {
    public static final String DEFAULT_DB_NAME = "liteorm.db";
    public static final int DEFAULT_DB_VERSION = 1;

    /** Application context (the given context's application context when it has one). */
    public Context context;
    /** Database file name, opened through SQLiteOpenHelper (so under the app's databases dir). */
    public String dbName = DEFAULT_DB_NAME;
    /** Version passed to SQLiteOpenHelper; a raise calls onUpdateListener if one is set. */
    public int dbVersion = DEFAULT_DB_VERSION;
    /** When true, every SQL statement the ORM runs is logged with tag "LiteOrm". */
    public boolean debugged = false;
    /** Called on a version change; may be null (nothing is done, tables are only checked/created). */
    public SQLiteHelper.OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context) {
        this(context, DEFAULT_DB_NAME);
    }

    public DataBaseConfig(Context context, String dbName) {
        this(context, dbName, false, DEFAULT_DB_VERSION, null);
    }

    public DataBaseConfig(Context context, String dbName, boolean debugged, int dbVersion,
                          SQLiteHelper.OnUpdateListener onUpdateListener) {
        Context app = context == null ? null : context.getApplicationContext();
        this.context = app != null ? app : context;
        this.dbName = dbName;
        this.debugged = debugged;
        this.dbVersion = dbVersion;
        this.onUpdateListener = onUpdateListener;
    }

    @Override
    public String toString() {
        return "DataBaseConfig{dbName='" + dbName + "', dbVersion=" + dbVersion
                + ", debugged=" + debugged + ", onUpdateListener=" + onUpdateListener + '}';
    }
}
