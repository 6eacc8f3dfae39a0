/*
 * Stand-in replacement for LiteOrm (com.litesuits.orm), written for this project. It contains only
 * the members the app calls and is not the original library.
 */
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.EntityTable;
import com.litesuits.orm.db.TableManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A small object/table mapper over android.database.sqlite.
 * <p>
 * Each entity class gets one table, named after the class's full name with '.' replaced by '_'
 * (what the app's raw SQL expects), with one column per field named like the field (see
 * {@link EntityTable}). The table is created on first use of the class (or by
 * {@link TableManager#checkOrCreateTable}).
 * <p>
 * {@link #save(Object)} is an upsert: INSERT OR REPLACE by the @PrimaryKey column. All values and
 * where arguments are bound as statement parameters.
 * <p>
 * {@link #newCascadeInstance} returns the same kind of object as {@link #newSingleInstance}: there
 * is no mapping of relations between entities.
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";

    private final DataBaseConfig config;
    private final SQLiteHelper helper;
    private final TableManager tableManager;

    protected LiteOrm(DataBaseConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("DataBaseConfig is null");
        }
        if (config.context == null) {
            throw new IllegalArgumentException("DataBaseConfig.context is null");
        }
        if (config.dbName == null || config.dbName.trim().isEmpty()) {
            config.dbName = DataBaseConfig.DEFAULT_DB_NAME;
        }
        this.config = config;
        this.helper = new SQLiteHelper(config);
        this.tableManager = new TableManager(config.debugged);
    }

    // ------------------------------------------------------------------ factories

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return newSingleInstance(new DataBaseConfig(context, dbName));
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return newCascadeInstance(new DataBaseConfig(context, dbName));
    }

    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    // ------------------------------------------------------------------ database

    public DataBaseConfig getDataBaseConfig() {
        return config;
    }

    public TableManager getTableManager() {
        return tableManager;
    }

    /**
     * The open database (the same writable connection as {@link #getWritableDatabase()}), for raw
     * SQL such as {@code getReadableDatabase().rawQuery(...)}.
     */
    public SQLiteDatabase getReadableDatabase() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public synchronized void close() {
        helper.close();
    }

    // ------------------------------------------------------------------ save / insert

    /**
     * Inserts the entity, replacing the row with the same primary key (upsert). A null or 0
     * AUTO_INCREMENT key is generated and written back to the entity.
     *
     * @return the row id, or -1 if the row could not be written (e.g. a @NotNull field is null)
     */
    public long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        if (entity instanceof Collection) {
            return save((Collection<?>) entity);
        }
        SQLiteDatabase db = getWritableDatabase();
        return insertEntity(db, table(db, entity.getClass()), entity, "INSERT OR REPLACE");
    }

    /**
     * Saves every element in one transaction.
     *
     * @return the number of rows written
     */
    public <T> int save(Collection<T> collection) {
        return insertAll(collection, "INSERT OR REPLACE");
    }

    /**
     * Inserts the entity; nothing is written if a row with the same primary key exists.
     *
     * @return the row id, or -1 if nothing was written
     */
    public long insert(Object entity) {
        if (entity == null) {
            return -1;
        }
        if (entity instanceof Collection) {
            return insert((Collection<?>) entity);
        }
        SQLiteDatabase db = getWritableDatabase();
        return insertEntity(db, table(db, entity.getClass()), entity, "INSERT");
    }

    /** Inserts every element in one transaction; returns the number of rows written. */
    public <T> int insert(Collection<T> collection) {
        return insertAll(collection, "INSERT");
    }

    private <T> int insertAll(Collection<T> collection, String verb) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (entity == null) {
                    continue;
                }
                if (insertEntity(db, table(db, entity.getClass()), entity, verb) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    private long insertEntity(SQLiteDatabase db, EntityTable t, Object entity, String verb) {
        boolean generate = t.needsGeneratedKey(entity);
        List<EntityTable.Column> cols = new ArrayList<>();
        for (EntityTable.Column c : t.columns) {
            if (generate && c == t.primaryKey) {
                continue;
            }
            cols.add(c);
        }
        StringBuilder sql = new StringBuilder(verb).append(" INTO ").append(t.quotedTableName());
        if (cols.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < cols.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                    marks.append(',');
                }
                sql.append(EntityTable.quote(cols.get(i).name));
                marks.append('?');
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        log(sql);
        SQLiteStatement st = db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < cols.size(); i++) {
                EntityTable.bind(st, i + 1, t.sqlValue(entity, cols.get(i)));
            }
            long rowId = st.executeInsert();
            if (generate && rowId != -1) {
                t.setGeneratedKey(entity, rowId);
            }
            return rowId;
        } catch (SQLException e) {
            Log.w(TAG, "could not write " + t.claxx.getName() + ": " + e.getMessage());
            return -1;
        } finally {
            st.close();
        }
    }

    // ------------------------------------------------------------------ update

    /**
     * Updates the row with the entity's primary key from all its fields.
     *
     * @return the number of rows changed (0 if the class has no @PrimaryKey or the key is null)
     */
    public int update(Object entity) {
        if (entity == null) {
            return 0;
        }
        if (entity instanceof Collection) {
            return update((Collection<?>) entity);
        }
        SQLiteDatabase db = getWritableDatabase();
        return updateEntity(db, table(db, entity.getClass()), entity);
    }

    /** Updates every element in one transaction; returns the number of rows changed. */
    public <T> int update(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (entity != null) {
                    count += updateEntity(db, table(db, entity.getClass()), entity);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    private int updateEntity(SQLiteDatabase db, EntityTable t, Object entity) {
        if (t.primaryKey == null) {
            return 0;
        }
        Object key = t.sqlValue(entity, t.primaryKey);
        if (key == null) {
            return 0;
        }
        List<EntityTable.Column> cols = new ArrayList<>();
        for (EntityTable.Column c : t.columns) {
            if (c != t.primaryKey) {
                cols.add(c);
            }
        }
        if (cols.isEmpty()) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(t.quotedTableName()).append(" SET ");
        for (int i = 0; i < cols.size(); i++) {
            if (i > 0) {
                sql.append(',');
            }
            sql.append(EntityTable.quote(cols.get(i).name)).append("=?");
        }
        sql.append(" WHERE ").append(EntityTable.quote(t.primaryKey.name)).append("=?");
        log(sql);
        SQLiteStatement st = db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < cols.size(); i++) {
                EntityTable.bind(st, i + 1, t.sqlValue(entity, cols.get(i)));
            }
            EntityTable.bind(st, cols.size() + 1, key);
            return st.executeUpdateDelete();
        } catch (SQLException e) {
            Log.w(TAG, "could not update " + t.claxx.getName() + ": " + e.getMessage());
            return 0;
        } finally {
            st.close();
        }
    }

    // ------------------------------------------------------------------ delete

    /** Deletes the rows matched by the builder, e.g. {@code WhereBuilder.create(X.class).where("dataId=?", id)}. */
    public int delete(WhereBuilder where) {
        if (where == null) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        EntityTable t = table(db, where.getTableClass());
        return executeUpdateDelete(db, "DELETE FROM " + t.quotedTableName() + where.createWhereString(),
                where.getWhereArgs());
    }

    /** Deletes the row with the entity's primary key (0 if the class has none or the key is null). */
    public int delete(Object entity) {
        if (entity == null) {
            return 0;
        }
        if (entity instanceof Collection) {
            return delete((Collection<?>) entity);
        }
        if (entity instanceof WhereBuilder) {
            return delete((WhereBuilder) entity);
        }
        SQLiteDatabase db = getWritableDatabase();
        return deleteEntity(db, table(db, entity.getClass()), entity);
    }

    /** Deletes every element by primary key in one transaction. */
    public <T> int delete(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (entity != null) {
                    count += deleteEntity(db, table(db, entity.getClass()), entity);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Deletes all rows of the class's table. */
    public <T> int delete(Class<T> claxx) {
        return deleteAll(claxx);
    }

    /** Deletes all rows of the class's table. */
    public <T> int deleteAll(Class<T> claxx) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable t = table(db, claxx);
        return executeUpdateDelete(db, "DELETE FROM " + t.quotedTableName(), null);
    }

    private int deleteEntity(SQLiteDatabase db, EntityTable t, Object entity) {
        if (t.primaryKey == null) {
            return 0;
        }
        Object key = t.sqlValue(entity, t.primaryKey);
        if (key == null) {
            return 0;
        }
        return executeUpdateDelete(db, "DELETE FROM " + t.quotedTableName() + " WHERE "
                + EntityTable.quote(t.primaryKey.name) + "=?", new Object[]{key});
    }

    private int executeUpdateDelete(SQLiteDatabase db, String sql, Object[] args) {
        log(sql);
        SQLiteStatement st = db.compileStatement(sql);
        try {
            EntityTable.bindAll(st, args);
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    // ------------------------------------------------------------------ query

    /** All rows of the class's table. */
    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    /** The rows selected by the builder, as new entity objects (never null). */
    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        SQLiteDatabase db = getReadableDatabase();
        EntityTable t = table(db, qb.getQueryClass());
        return queryList(db, t, qb.createSql(), qb.getWhereArgs());
    }

    /** The row whose primary key equals {@code id}, or null. */
    public <T> T queryById(long id, Class<T> claxx) {
        return queryByKey(id, claxx);
    }

    /** The row whose primary key equals {@code id}, or null. */
    public <T> T queryById(String id, Class<T> claxx) {
        return queryByKey(id, claxx);
    }

    private <T> T queryByKey(Object id, Class<T> claxx) {
        SQLiteDatabase db = getReadableDatabase();
        EntityTable t = table(db, claxx);
        if (t.primaryKey == null || id == null) {
            return null;
        }
        String sql = "SELECT * FROM " + t.quotedTableName() + " WHERE "
                + EntityTable.quote(t.primaryKey.name) + "=? LIMIT 1";
        ArrayList<T> list = queryList(db, t, sql, new Object[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Number of rows in the class's table. */
    public long queryCount(Class<?> claxx) {
        SQLiteDatabase db = getReadableDatabase();
        EntityTable t = table(db, claxx);
        return queryLong(db, "SELECT COUNT(*) FROM " + t.quotedTableName(), null);
    }

    /** Number of rows the builder selects. */
    public long queryCount(QueryBuilder<?> qb) {
        SQLiteDatabase db = getReadableDatabase();
        table(db, qb.getQueryClass());
        return queryLong(db, qb.createCountSql(), qb.getWhereArgs());
    }

    private <T> ArrayList<T> queryList(SQLiteDatabase db, EntityTable t, String sql, Object[] args) {
        ArrayList<T> list = new ArrayList<>();
        Cursor c = rawQuery(db, sql, args);
        try {
            while (c.moveToNext()) {
                T entity = t.fromCursor(c);
                list.add(entity);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private long queryLong(SQLiteDatabase db, String sql, Object[] args) {
        Cursor c = rawQuery(db, sql, args);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Runs a SELECT with its arguments bound by type (numbers as numbers, not as text). */
    private Cursor rawQuery(SQLiteDatabase db, String sql, final Object[] args) {
        log(sql);
        return db.rawQueryWithFactory((database, driver, editTable, query) -> {
            EntityTable.bindAll(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    // ------------------------------------------------------------------ helpers

    private EntityTable table(SQLiteDatabase db, Class<?> claxx) {
        return tableManager.checkOrCreateTable(db, claxx);
    }

    private void log(CharSequence sql) {
        if (config.debugged) {
            Log.d(TAG, sql.toString());
        }
    }
}
