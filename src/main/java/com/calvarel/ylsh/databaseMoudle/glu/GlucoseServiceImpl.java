/*
 * Query layer over LiteOrm for GlucoseEntity rows. Day and range queries filter by user and
 * optionally by status, and sort by dateStr and then timeSeconds; the inherited overrides return
 * the latest record or today's record across all users. Dates are compared through SQLite date(),
 * and the list queries return an empty list instead of null.
 */
package com.calvarel.ylsh.databaseMoudle.glu;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.calvarel.ylsh.databaseMoudle.abs.BaseService;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 血糖服务。查询按用户过滤；status 0 为空腹，其它为餐后。
 */
public class GlucoseServiceImpl extends BaseService<GlucoseEntity> {

    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final GlucoseServiceImpl INSTANCE = new GlucoseServiceImpl();

    public static GlucoseServiceImpl getInstance() {
        return INSTANCE;
    }

    private GlucoseServiceImpl() {
    }

    @Override
    public List<GlucoseEntity> listAllData() {
        // There is no user filter and the ordering uses dateStr only, so records within one day
        // come back in no set order.
        return liteOrm.query(QueryBuilder.create(GlucoseEntity.class).appendOrderDescBy("dateStr"));
    }

    /**
     * 某天某状态的血糖记录，按时间倒序
     */
    public List<GlucoseEntity> listGluListByDesc(String dateStr, int status, String userId) {
        // date() on both sides compares only the calendar day, so a dateStr with a time part still
        // matches.
        return nonNull(liteOrm.query(QueryBuilder.create(GlucoseEntity.class)
                .where("date(dateStr)=date(?)", dateStr)
                .whereAnd("status=?", status)
                .whereAnd("userId=?", userId)
                .appendOrderDescBy("timeSeconds")));
    }

    /**
     * 某天全部血糖记录，按时间倒序
     */
    public List<GlucoseEntity> listGluListByDesc(String dateStr, String userId) {
        return nonNull(liteOrm.query(QueryBuilder.create(GlucoseEntity.class)
                .where("date(dateStr)=date(?)", dateStr)
                .whereAnd("userId=?", userId)
                .appendOrderDescBy("timeSeconds")));
    }

    /**
     * 两个日期之间（含）某状态的血糖记录，按日期、时间正序
     */
    public List<GlucoseEntity> listGluListBetween(String startDate, String endDate, int status, String userId) {
        // BETWEEN includes both ends, so startDate equal to endDate gives a single day.
        return nonNull(liteOrm.query(QueryBuilder.create(GlucoseEntity.class)
                .where("date(dateStr) between date(?) and date(?)", startDate, endDate)
                .whereAnd("status=?", status)
                .whereAnd("userId=?", userId)
                .appendOrderAscBy("dateStr")
                .appendOrderAscBy("timeSeconds")));
    }

    /**
     * 两个日期之间（含）全部血糖记录，按日期、时间正序
     */
    public List<GlucoseEntity> listGluListBetween(String startDate, String endDate, String userId) {
        return nonNull(liteOrm.query(QueryBuilder.create(GlucoseEntity.class)
                .where("date(dateStr) between date(?) and date(?)", startDate, endDate)
                .whereAnd("userId=?", userId)
                .appendOrderAscBy("dateStr")
                .appendOrderAscBy("timeSeconds")));
    }

    @Override
    public GlucoseEntity findLast() {
        // Sorts all rows newest first and returns the head, across every user; it returns null
        // when the table is empty or the query gives null.
        List<GlucoseEntity> list = liteOrm.query(QueryBuilder.create(GlucoseEntity.class)
                .appendOrderDescBy("dateStr")
                .appendOrderDescBy("timeSeconds"));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public GlucoseEntity findFirst(String time) {
        // Always returns null, and the time argument is unused.
        return null;
    }

    @Override
    public GlucoseEntity findToday() {
        // Today is formatted with DateUtils.YYYY_MM_DD_DATA; there is no user filter, and the
        // latest time comes first.
        List<GlucoseEntity> list = liteOrm.query(QueryBuilder.create(GlucoseEntity.class)
                .where("date(dateStr)=date(?)", DateUtils.YYYY_MM_DD_DATA.format(new Date()))
                .appendOrderDescBy("timeSeconds"));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Turns a null query result into a new empty list, so callers can iterate over the result
     * directly.
     */
    private static List<GlucoseEntity> nonNull(List<GlucoseEntity> list) {
        return list == null ? new ArrayList<>() : list;
    }
}
