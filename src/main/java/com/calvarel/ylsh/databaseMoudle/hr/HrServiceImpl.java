/*
 * Reads and aggregates stored heart-rate rows through the liteOrm instance from BaseService.
 * Lookups use LiteOrm query builders ordered by the time text. Statistics run raw SQLite over the
 * table named by tabName and keep only rows with count above zero. getPointData calls the private
 * getMaxAvgMin once per day or month to build chart points.
 */
package com.calvarel.ylsh.databaseMoudle.hr;

import android.database.Cursor;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.calvarel.ylsh.databaseMoudle.abs.BaseService;
import com.calvarel.ylsh.viewModule.history.HistoryDataBean;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 心率服务
 */
public class HrServiceImpl extends BaseService<DayHrEntity> {

    private static final HrServiceImpl INSTANCE = new HrServiceImpl();

    /**
     * LiteOrm names the table after the entity's full class name with dots replaced by
     * underscores; the raw SQL below relies on this.
     */
    private final String tabName = DayHrEntity.class.getName().replaceAll("\\.", "_");

    public static HrServiceImpl getInstance() {
        return INSTANCE;
    }

    private HrServiceImpl() {
    }

    @Override
    public List<DayHrEntity> listAllData() {
        // Newest reading first, across every user in the table.
        return liteOrm.query(QueryBuilder.create(DayHrEntity.class).appendOrderDescBy("time"));
    }

    @Override
    public DayHrEntity findLast() {
        // Loads the whole table newest first and takes row 0; a null or empty result gives null.
        List<DayHrEntity> list = liteOrm.query(QueryBuilder.create(DayHrEntity.class).appendOrderDescBy("time"));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 某天最后一次测量的心率，没有则返回 null
     */
    public DayHrEntity findLast(String dateYYYYMMDD) {
        // SQLite date() reduces both sides to the calendar day, so any time part of the argument
        // is ignored; text that date() cannot parse yields NULL and matches no row.
        List<DayHrEntity> list = liteOrm.query(QueryBuilder.create(DayHrEntity.class)
                .where("date(dateStr)=date(?)", dateYYYYMMDD)
                .appendOrderDescBy("time"));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public DayHrEntity findFirst(String time) {
        return null;
    }

    @Override
    public DayHrEntity findToday() {
        return findLast(DateUtils.YYYY_MM_DD_DATA.format(new Date()));
    }

    public void deleteDayData(String dateYYYYMMDD) {
        // Deletes every row on that day, whatever its userId.
        liteOrm.delete(WhereBuilder.create(DayHrEntity.class).where("date(dateStr) =date(?) ", dateYYYYMMDD));
    }

    /**
     * dateType 1 gives 7 daily points and 2 gives 31, oldest first; any other value gives 12
     * monthly points. Each point is the average heart rate of that day or month, "0" without data.
     */
    public List<HistoryDataBean> getPointData(int dateType) {
        List<HistoryDataBean> list = new ArrayList<>();
        if (dateType == 1 || dateType == 2) {
            // The loop runs i from this value up to 0, so type 1 gives i = -6..0, seven points
            // ending today, and type 2 gives thirty-one.
            int day = dateType == 2 ? -30 : -6;
            for (int i = day; i <= 0; i++) {
                Date date = DateUtils.getTheDayAfterDate(new Date(), i);
                MaxAvgMinBean bean = getMaxAvgMin("date(dateStr) =date(?)", DateUtils.YYYY_MM_DD_DATA.format(date));
                list.add(new HistoryDataBean(DateUtils.MM_DD_DATA.format(date), String.valueOf(bean.getAvg())));
            }
        } else {
            // Twelve months, i = -11..0, ending with the current month.
            for (int i = -11; i <= 0; i++) {
                Date date = DateUtils.getTheMonthAfterDate(new Date(), i);
                // strftime('%Y-%m') compares only year and month, so a string for any day of the
                // month selects the whole month.
                MaxAvgMinBean bean = getMaxAvgMin("strftime('%Y-%m',dateStr) = strftime('%Y-%m',?)", DateUtils.YYYY_MM_DD_DATA.format(date));
                list.add(new HistoryDataBean(DateUtils.YYYY_MM_DATA.format(date), String.valueOf(bean.getAvg())));
            }
        }
        return list;
    }

    /**
     * 某天的最大、平均、最小心率，没有数据时都为 0
     */
    public MaxAvgMinBean getMaxAvgMin(String dateYYYYMMDD) {
        return getMaxAvgMin("date(dateStr) =date(?)", dateYYYYMMDD);
    }

    private MaxAvgMinBean getMaxAvgMin(String where, String date) {
        MaxAvgMinBean bean = new MaxAvgMinBean();
        // Without an open database the bean comes back with all three values at 0.
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return bean;
        }
        // ifnull turns the NULL that the aggregates return over no rows into 0; each where
        // fragment must hold exactly one ? for the single argument bound below.
        String sql = "select ifnull(max(count),0) as max, ifnull(avg(count),0) as avg, ifnull(min(count),0) as min from "
                + tabName + " where " + where + " and count > 0";
        try {
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{date});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Values are read as text and parsed as floats because avg is fractional; max
                    // and min are truncated while avg is rounded, so an average of 72.5 becomes 73
                    // and 72.4 becomes 72.
                    bean.setMax(Float.valueOf(cursor.getString(cursor.getColumnIndex("max"))).intValue());
                    bean.setAvg(Math.round(Float.valueOf(cursor.getString(cursor.getColumnIndex("avg")))));
                    bean.setMin(Float.valueOf(cursor.getString(cursor.getColumnIndex("min"))).intValue());
                }
                cursor.close();
            }
        } catch (Exception e) {
            // After a failure, the values set before it keep their numbers and the rest stay 0.
            e.printStackTrace();
        }
        return bean;
    }
}
