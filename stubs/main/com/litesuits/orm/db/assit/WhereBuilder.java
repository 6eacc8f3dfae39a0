/*
 * Stand-in replacement for LiteOrm (com.litesuits.orm), written for this project. It contains only
 * the members the app calls and is not the original library.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A WHERE clause for one entity class, with its '?' arguments kept apart and bound later (never
 * pasted into the SQL). Used by the app as
 * {@code WhereBuilder.create(X.class).where("date(dateStr) =date(?) ", date)} or
 * {@code new WhereBuilder(X.class).where("dataId=?", id)}, then {@code liteOrm.delete(builder)}.
 * <p>
 * Every piece is wrapped in parentheses and joined with AND or OR, so
 * {@code where("a=?", 1).and("b=? or c=?", 2, 3)} gives {@code (a=?) AND (b=? or c=?)}. Pieces
 * added without a connector ({@link #equals}, {@link #append} after no {@link #and()}/{@link #or()})
 * are joined with AND. Column names are used as given.
 */
public class WhereBuilder {
    public static final String AND = "AND";
    public static final String OR = "OR";

    protected final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();
    private String pendingConnector;

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public WhereBuilder(Class<?> tableClass, String where, Object[] whereArgs) {
        this.tableClass = tableClass;
        where(where, whereArgs);
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public static WhereBuilder create(Class<?> tableClass, String where, Object[] whereArgs) {
        return new WhereBuilder(tableClass, where, whereArgs);
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /** Replaces the whole clause with {@code where} (may be null for none) and its arguments. */
    public WhereBuilder where(String where, Object... whereArgs) {
        this.where.setLength(0);
        this.whereArgs.clear();
        this.pendingConnector = null;
        if (where != null && !where.trim().isEmpty()) {
            append(null, where, whereArgs);
        }
        return this;
    }

    /**
     * Appends {@code where} joined by {@code connector} ("AND"/"OR"; null means the connector set by
     * {@link #and()}/{@link #or()}, else AND).
     */
    public WhereBuilder append(String connector, String where, Object... whereArgs) {
        if (where == null || where.trim().isEmpty()) {
            return this;
        }
        String join = connector != null ? connector : (pendingConnector != null ? pendingConnector : AND);
        pendingConnector = null;
        if (this.where.length() > 0) {
            this.where.append(' ').append(join.trim()).append(' ');
        }
        this.where.append('(').append(where).append(')');
        if (whereArgs != null) {
            this.whereArgs.addAll(Arrays.asList(whereArgs));
        }
        return this;
    }

    /** The next piece is joined with AND. */
    public WhereBuilder and() {
        pendingConnector = AND;
        return this;
    }

    /** The next piece is joined with OR. */
    public WhereBuilder or() {
        pendingConnector = OR;
        return this;
    }

    public WhereBuilder and(String where, Object... whereArgs) {
        return append(AND, where, whereArgs);
    }

    public WhereBuilder or(String where, Object... whereArgs) {
        return append(OR, where, whereArgs);
    }

    /** {@code column = value}; a null value gives {@code column IS NULL}. */
    public WhereBuilder equals(String column, Object value) {
        if (value == null) {
            return append(null, column + " IS NULL");
        }
        return append(null, column + "=?", value);
    }

    /** {@code column != value}; a null value gives {@code column IS NOT NULL}. */
    public WhereBuilder noEquals(String column, Object value) {
        if (value == null) {
            return append(null, column + " IS NOT NULL");
        }
        return append(null, column + "!=?", value);
    }

    public WhereBuilder andEquals(String column, Object value) {
        pendingConnector = AND;
        return equals(column, value);
    }

    public WhereBuilder orEquals(String column, Object value) {
        pendingConnector = OR;
        return equals(column, value);
    }

    public WhereBuilder greaterThan(String column, Object value) {
        return append(null, column + ">?", value);
    }

    public WhereBuilder lessThan(String column, Object value) {
        return append(null, column + "<?", value);
    }

    /** {@code column IN (?,?,...)}; no values matches nothing. */
    public WhereBuilder in(String column, Object... values) {
        if (values == null || values.length == 0) {
            return append(null, "0");
        }
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return append(null, sb.append(')').toString(), values);
    }

    /** The clause without the WHERE keyword; empty when there is none. */
    public String getWhere() {
        return where.toString();
    }

    /** The arguments for the clause's '?' placeholders, in order. */
    public Object[] getWhereArgs() {
        return whereArgs.toArray();
    }

    public boolean isEmpty() {
        return where.length() == 0;
    }

    /** {@code " WHERE <clause>"}, or "" when there is no clause. */
    public String createWhereString() {
        return isEmpty() ? "" : " WHERE " + where;
    }

    @Override
    public String toString() {
        return "WhereBuilder{" + where + ", args=" + whereArgs + '}';
    }
}
