/*
 * Stand-in replacement for LiteOrm (com.litesuits.orm), written for this project. It contains only
 * the members the app calls and is not the original library.
 */
package com.litesuits.orm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Creates entity tables on demand. Called by the app as
 * {@code liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), X.class)},
 * and by every LiteOrm operation before it touches a class's table.
 * <p>
 * A table that already exists gets any column it lacks for a field added (ALTER TABLE ADD COLUMN,
 * without NOT NULL); existing columns are never changed or dropped.
 */
public class TableManager {
    private static final String TAG = "LiteOrm";

    private final boolean debugged;
    /** Tables already checked in {@link #checkedDb}. */
    private final Set<String> checked = new HashSet<>();
    private SQLiteDatabase checkedDb;

    public TableManager(boolean debugged) {
        this.debugged = debugged;
    }

    /**
     * Makes sure the table for {@code claxx} exists in {@code db} with a column for every field.
     * Checked once per class and database object.
     *
     * @return the class's mapping
     */
    public synchronized EntityTable checkOrCreateTable(SQLiteDatabase db, Class<?> claxx) {
        EntityTable table = EntityTable.get(claxx);
        if (db != checkedDb) {
            checked.clear();
            checkedDb = db;
        }
        if (checked.contains(table.tableName)) {
            return table;
        }
        String create = table.createTableSql();
        log(create);
        db.execSQL(create);
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table.quotedTableName() + ")", null);
        try {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase(java.util.Locale.ROOT));
            }
        } finally {
            c.close();
        }
        for (EntityTable.Column col : table.columns) {
            if (!existing.contains(col.name.toLowerCase(java.util.Locale.ROOT))) {
                String alter = "ALTER TABLE " + table.quotedTableName() + " ADD COLUMN "
                        + EntityTable.quote(col.name) + " " + col.sqlType();
                log(alter);
                db.execSQL(alter);
            }
        }
        checked.add(table.tableName);
        return table;
    }

    /** Forgets which tables were checked (for example after tables were dropped with raw SQL). */
    public synchronized void clearCache() {
        checked.clear();
        checkedDb = null;
    }

    private void log(String sql) {
        if (debugged) {
            Log.d(TAG, sql);
        }
    }
}
