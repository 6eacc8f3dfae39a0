/*
 * Reads and deletes daily temperature records through the inherited liteOrm and computes
 * statistics over them. ORM queries list or look up records by calendar day. Raw SQL over the
 * entity's table computes minimum, average and maximum for a day or a month. getPointData builds
 * chart points by running those aggregates once per day for the last 7 or 31 days, or once per
 * month for the last 12 months. The aggregate helpers return a bean even when the database is
 * unavailable or the query fails, so callers get no null from them.
 */
package com.calvarel.ylsh.databaseMoudle.temp;

import android.database.Cursor;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.calvarel.ylsh.databaseMoudle.abs.BaseService;
import com.calvarel.ylsh.viewModule.history.HistoryDataBean;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TempServiceImpl extends BaseService<DayTempEntity> {

    private static final TempServiceImpl INSTANCE = new TempServiceImpl();

    public static TempServiceImpl getInstance() {
        return INSTANCE;
    }

    private TempServiceImpl() {

    }

    /**
     * Entity class name with every dot turned into an underscore, used as the table name in the
     * raw SQL below, since those queries do not go through the ORM's class mapping.
     */
    private final String tabName = DayTempEntity.class.getName().replaceAll("\\.", "_");

    @Override
    public List<DayTempEntity> listAllData() {
        return liteOrm.query(new QueryBuilder<>(DayTempEntity.class)
                .appendOrderDescBy("dateStr")
        );

    }

    /**
     * Compares date(dateStr) with date(?), so any time part on either side is ignored and every
     * record of that calendar day is returned, latest time first.
     */
    public List<DayTempEntity> listTempListByDesc(String dateStr) {
        return liteOrm.query(new QueryBuilder<>(DayTempEntity.class)
                .where("date(dateStr)=date(?)", dateStr)
                .appendOrderDescBy("time")
        );

    }

    @Override
    public DayTempEntity findFirst(String dateStr) {
        return null;
    }

    @Override
    public DayTempEntity findLast() {

        List<DayTempEntity> list = liteOrm.query(new QueryBuilder<>(DayTempEntity.class)
                .appendOrderDescBy("dateStr")
        );
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public DayTempEntity findToday() {
        return null;
    }

    /**
     * Latest reading within the given calendar day by time, or null when that day has none.
     */
    public DayTempEntity findLast(String dateStr) {

        List<DayTempEntity> list = liteOrm.query(new QueryBuilder<>(DayTempEntity.class)
                .where("date(dateStr)=date(?)", dateStr)
                .appendOrderDescBy("time")
        );
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Removes each row whose dataId equals recordId; nothing happens when none match.
     */
    public void delete(String recordId) {
        liteOrm.delete(new WhereBuilder(DayTempEntity.class)
                .where("dataId=?", recordId));
    }

    /**
     * SQLite aggregates over zero rows still return one row, and ifnull turns their NULLs into 0,
     * so a day without readings gives min, avg and max of 0. Values are read as strings and parsed
     * with Float.valueOf; any exception is printed and the bean is returned with whatever was
     * already set.
     */
    public MaxAvgMinTempBean getMaxAvgMin(String dateStr) {
        MaxAvgMinTempBean avgMinTempBean = new MaxAvgMinTempBean();
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return avgMinTempBean;
        }

        String sql = " ifnull(min(count),0) as min , ifnull(avg(count),0) as avg, ifnull(max(count),0) as max  from ";
        sql += tabName + " where  date(dateStr) =date(?)";

        Cursor cursor;

        try {
            sql = "select " + sql;
            cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{dateStr});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int maxIndex = cursor.getColumnIndex("max");
                    avgMinTempBean.setMax(Float.valueOf(cursor.getString(maxIndex)));
                    int avgIndex = cursor.getColumnIndex("avg");
                    avgMinTempBean.setAvg(Float.valueOf(cursor.getString(avgIndex)));
                    int minIndex = cursor.getColumnIndex("min");
                    avgMinTempBean.setMin(Float.valueOf(cursor.getString(minIndex)));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return avgMinTempBean;

    }

    public List<HistoryDataBean> getPointData(int dateType) {
        List<HistoryDataBean> historyDataBeans = new ArrayList<>();
        if (dateType == 1 || dateType == 2) {
            int time = -6;
            if (dateType == 2) {
                time = -30;
            }
            // dateType 1 runs offsets -6..0 (7 points) and dateType 2 runs -30..0 (31 points),
            // oldest first; each point is labelled month-day and valued with that day's average as
            // text, e.g. "36.5", or "0.0" for a day without data.
            for (int i = time; i <= 0; i++) {

                Date date = DateUtils.getTheDayAfterDate(new Date(), i);

                String formatD = DateUtils.MM_DD_DATA.format(date);

                String formatS = DateUtils.YYYY_MM_DD_DATA.format(date);
                MaxAvgMinTempBean bean = getMaxAvgMin(formatS);
                if (bean == null) {
                    historyDataBeans.add(new HistoryDataBean(formatD, "0"));
                } else {
                    historyDataBeans.add(new HistoryDataBean(formatD, String.valueOf(bean.getAvg())));
                }

            }
        } else {//按月统计，取每个月全部体温记录的平均值
            // Any other dateType gives 12 monthly points, oldest first; a full date is passed, but
            // totalData compares only its year and month.
            for (int i = -11; i <= 0; i++) {
                Date date = DateUtils.getTheMonthAfterDate(new Date(), i);
                String formatD = DateUtils.YYYY_MM_DATA.format(date);
                String formatS = DateUtils.YYYY_MM_DD_DATA.format(date);
                MaxAvgMinTempBean bean = totalData(formatS);
                historyDataBeans.add(new HistoryDataBean(formatD, String.valueOf(bean.getAvg())));
            }
        }
        return historyDataBeans;
    }

    /**
     * Same aggregation as getMaxAvgMin, except strftime('%Y-%m') on both sides makes every record
     * in the month of the given date match.
     */
    private MaxAvgMinTempBean totalData(String month) {
        MaxAvgMinTempBean maxMinAvgBean = new MaxAvgMinTempBean();
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return maxMinAvgBean;
        }
        String sql = "select ifnull(max(count),0) as max, ifnull(min(count),0) as min, ifnull(avg(count),0) as avg  from ";
        sql = sql + tabName + " where strftime('%Y-%m',dateStr) = strftime('%Y-%m',?)";
        Cursor cursor;

        try {
            cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{month});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int maxIndex = cursor.getColumnIndex("max");
                    maxMinAvgBean.setMax(Float.valueOf(cursor.getString(maxIndex)));
                    int avgIndex = cursor.getColumnIndex("avg");
                    maxMinAvgBean.setAvg(Float.valueOf(cursor.getString(avgIndex)));
                    int minIndex = cursor.getColumnIndex("min");
                    maxMinAvgBean.setMin(Float.valueOf(cursor.getString(minIndex)));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxMinAvgBean;
    }

}
