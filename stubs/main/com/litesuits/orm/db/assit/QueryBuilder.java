/*
 * Stand-in replacement for LiteOrm (com.litesuits.orm), written for this project. It contains only
 * the members the app calls and is not the original library.
 */
package com.litesuits.orm.db.assit;

import com.litesuits.orm.db.EntityTable;

/**
 * A SELECT over one entity class's table, run with {@code liteOrm.query(builder)}. Used by the app
 * as {@code QueryBuilder.create(X.class)} or {@code new QueryBuilder<>(X.class)}, followed by
 * {@code .where(sql, args...)}, {@code .whereAnd(sql, args...)}, {@code .appendOrderAscBy(col)} and
 * {@code .appendOrderDescBy(col)}.
 * <p>
 * The WHERE part is a {@link WhereBuilder}: {@link #where(String, Object...)} replaces it, the
 * other where* methods add to it. Arguments are bound, never pasted into the SQL. Column names
 * and order/group/having text are used as given.
 */
public class QueryBuilder<T> {
    protected final Class<T> queryClass;
    protected WhereBuilder whereBuilder;
    private String[] columns;
    private boolean distinct;
    private String group;
    private String having;
    private final StringBuilder order = new StringBuilder();
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        this.whereBuilder = new WhereBuilder(queryClass);
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    /** Uses {@code builder} as the WHERE part. */
    public QueryBuilder<T> where(WhereBuilder builder) {
        this.whereBuilder = builder != null ? builder : new WhereBuilder(queryClass);
        return this;
    }

    /** Replaces the WHERE part, e.g. {@code where("date(dateStr)=date(?)", date)}. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        whereBuilder.where(where, whereArgs);
        return this;
    }

    /** Adds {@code AND (where)}, e.g. {@code whereAnd("mode=?", mode)}. */
    public QueryBuilder<T> whereAnd(String where, Object... whereArgs) {
        whereBuilder.and(where, whereArgs);
        return this;
    }

    /** Adds {@code OR (where)}. */
    public QueryBuilder<T> whereOr(String where, Object... whereArgs) {
        whereBuilder.or(where, whereArgs);
        return this;
    }

    /** Adds {@code where}, joined by the connector from whereAppendAnd/whereAppendOr, else AND. */
    public QueryBuilder<T> whereAppend(String where, Object... whereArgs) {
        whereBuilder.append(null, where, whereArgs);
        return this;
    }

    /** The next where piece is joined with AND. */
    public QueryBuilder<T> whereAppendAnd() {
        whereBuilder.and();
        return this;
    }

    /** The next where piece is joined with OR. */
    public QueryBuilder<T> whereAppendOr() {
        whereBuilder.or();
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        whereBuilder.equals(column, value);
        return this;
    }

    public QueryBuilder<T> whereNoEquals(String column, Object value) {
        whereBuilder.noEquals(column, value);
        return this;
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        whereBuilder.greaterThan(column, value);
        return this;
    }

    public QueryBuilder<T> whereLessThan(String column, Object value) {
        whereBuilder.lessThan(column, value);
        return this;
    }

    public QueryBuilder<T> whereIn(String column, Object... values) {
        whereBuilder.in(column, values);
        return this;
    }

    /** Selects only these columns (fields of other columns keep their defaults); null selects all. */
    public QueryBuilder<T> columns(String[] columns) {
        this.columns = columns;
        return this;
    }

    public QueryBuilder<T> distinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public QueryBuilder<T> groupBy(String group) {
        this.group = group;
        return this;
    }

    public QueryBuilder<T> having(String having) {
        this.having = having;
        return this;
    }

    /** Replaces the ORDER BY text. */
    public QueryBuilder<T> orderBy(String order) {
        this.order.setLength(0);
        if (order != null) {
            this.order.append(order);
        }
        return this;
    }

    /** Adds {@code column ASC} to the ORDER BY list. */
    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column, "ASC");
    }

    /** Adds {@code column DESC} to the ORDER BY list. */
    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column, "DESC");
    }

    private QueryBuilder<T> appendOrder(String column, String direction) {
        if (column != null && !column.trim().isEmpty()) {
            if (order.length() > 0) {
                order.append(", ");
            }
            order.append(column).append(' ').append(direction);
        }
        return this;
    }

    /** {@code LIMIT start, length}. */
    public QueryBuilder<T> limit(int start, int length) {
        this.limit = start + "," + length;
        return this;
    }

    /** The SELECT statement (arguments in {@link #getWhereArgs()}). */
    public String createSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        if (distinct) {
            sb.append("DISTINCT ");
        }
        if (columns == null || columns.length == 0) {
            sb.append('*');
        } else {
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(columns[i]);
            }
        }
        sb.append(" FROM ").append(EntityTable.quote(EntityTable.tableNameOf(queryClass)));
        sb.append(whereBuilder.createWhereString());
        if (group != null && !group.trim().isEmpty()) {
            sb.append(" GROUP BY ").append(group);
            if (having != null && !having.trim().isEmpty()) {
                sb.append(" HAVING ").append(having);
            }
        }
        if (order.length() > 0) {
            sb.append(" ORDER BY ").append(order);
        }
        if (limit != null) {
            sb.append(" LIMIT ").append(limit);
        }
        return sb.toString();
    }

    /** SELECT COUNT(*) over the rows this query returns (arguments in {@link #getWhereArgs()}). */
    public String createCountSql() {
        if (distinct || group != null || limit != null) {
            return "SELECT COUNT(*) FROM (" + createSql() + ")";
        }
        return "SELECT COUNT(*) FROM " + EntityTable.quote(EntityTable.tableNameOf(queryClass))
                + whereBuilder.createWhereString();
    }

    public Object[] getWhereArgs() {
        return whereBuilder.getWhereArgs();
    }

    @Override
    public String toString() {
        return createSql();
    }
}
