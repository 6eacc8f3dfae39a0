/*
 * Blood-pressure data service over the DevBloodBean table. Simple reads and deletes go through
 * LiteOrm query builders, while chart aggregation uses raw SQL. getWeekMonthAndYearData builds one
 * chart point per day or month, each from the highest bpH and lowest bpL in that period. The
 * singleton is created when the class loads and takes its LiteOrm handle from BaseService at that
 * moment, so DbCfgUtil.init must come first.
 */
package com.calvarel.ylsh.databaseMoudle.bp;

import android.database.Cursor;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.calvarel.ylsh.ble.bean.DevBloodBean;
import com.calvarel.ylsh.databaseMoudle.abs.BaseService;
import com.calvarel.ylsh.databaseMoudle.hr.MaxAvgMinBean;
import com.calvarel.ylsh.viewModule.history.HistoryBpDataBean;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 血压服务
 */
public class BpServiceImpl extends BaseService<DevBloodBean> {
    private static final BpServiceImpl ourInstance = new BpServiceImpl();
    /**
     * The raw-SQL table name is the class's full name with each dot replaced by an underscore.
     */
    String tabName = DevBloodBean.class.getName().replaceAll("\\.", "_");

    public static BpServiceImpl getInstance() {
        return ourInstance;
    }

    private BpServiceImpl() {

    }

    @Override
    public List<DevBloodBean> listAllData() {

        // Newest first by dateStr.
        return liteOrm.query(QueryBuilder.create(DevBloodBean.class).appendOrderDescBy("dateStr"));
    }


    /**
     * 根据日期倒序查询血压数据列表
     */
    public List<DevBloodBean> listBpListByDesc(String dateStrYYYY_MM_DD) {
        // date() on both sides matches every row on the given calendar day, whatever time part
        // dateStr carries; rows are ordered newest first by dateTimeStr.
        return liteOrm.query(QueryBuilder.create(DevBloodBean.class)
                .where("date(dateStr)=date(?)", dateStrYYYY_MM_DD)
                .appendOrderDescBy("dateTimeStr"));
    }


    @Override
    public DevBloodBean findToday() {
        return null;
    }

    @Override
    public DevBloodBean findFirst(String time) {
        return null;
    }

    @Override
    public DevBloodBean findLast() {
        // Returns the row with the greatest dateStr, or null when the table is empty.
        List<DevBloodBean> list = liteOrm.query(QueryBuilder.create(DevBloodBean.class).appendOrderDescBy("dateStr"));
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Same-day variant: the latest reading by dateTimeStr among rows whose dateStr falls on the
     * given day.
     */
    public DevBloodBean findLast(String dateYYYYMMDD) {
        List<DevBloodBean> list = liteOrm.query(QueryBuilder.create(DevBloodBean.class)
                .where("date(dateStr)=date(?)", dateYYYYMMDD)
                .appendOrderDescBy("dateTimeStr"));
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 删除历史记录
     */
    public void delete(String dataId) {
        // Removes the row whose dataId matches, if any.
        liteOrm.delete(WhereBuilder.create(DevBloodBean.class).where("dataId=?", dataId));
    }

    public void deleteDayData(String dateYYYYMMDD) {
        liteOrm.delete(WhereBuilder.create(DevBloodBean.class).where("date(dateStr) =date(?) ", dateYYYYMMDD));
    }

    /**
     * Type 1 gives 7 daily points (offsets -6 to 0), type 2 gives 31 (-30 to 0), and any other
     * value gives 12 monthly points (-11 to 0). Each point is labelled month-day or year-month and
     * ordered oldest to newest, ending with today.
     */
    public List<HistoryBpDataBean> getWeekMonthAndYearData(int type) {
        List<HistoryBpDataBean> list = new ArrayList<>();
        if (type == 1 || type == 2) {
            int day = -6;
            if (type == 2) {
                day = -30;
            }
            for (int i = day; i <= 0; i++) {
                Date newDate = DateUtils.getTheDayAfterDate(new Date(), i);
                String xText = DateUtils.MM_DD_DATA.format(newDate);
                MaxAvgMinBean maxAvgMinBean = getMaxHighMinLow(DateUtils.YYYY_MM_DD_DATA.format(newDate));
                if (maxAvgMinBean == null) {
                    // A day with no data becomes a point with both values 0.
                    list.add(new HistoryBpDataBean(xText, 0, 0));
                } else {
                    list.add(new HistoryBpDataBean(xText, maxAvgMinBean.getMax(), maxAvgMinBean.getMin()));
                }
            }
        } else {
            for (int i = -11; i <= 0; i++) {
                Date newDate = DateUtils.getTheMonthAfterDate(new Date(), i);
                String xText = DateUtils.YYYY_MM_DATA.format(newDate);
                // The month is passed as a full date, but only its year and month take part in the
                // comparison.
                MaxAvgMinBean maxAvgMinBean = totalYearData(DateUtils.YYYY_MM_DD_DATA.format(newDate));
                list.add(new HistoryBpDataBean(xText, maxAvgMinBean.getMax(), maxAvgMinBean.getMin()));
            }
        }

        return list;
    }

    /**
     * The aggregate query always yields one row; ifnull turns an empty day into 0 for both values.
     * Each value is read as text and parsed through Float, so "118.0" becomes 118. On any
     * exception the values stay at their defaults.
     */
    public MaxAvgMinBean getMaxHighMinLow(String yyyy_MM_dd_data) {
        MaxAvgMinBean max = new MaxAvgMinBean();
        if (liteOrm != null && liteOrm.getReadableDatabase() != null) {

            String sql = " ifnull(max(bpH),0) as max, ifnull(min(bpL),0) as min  " +
                    "from " + tabName +
                    " where  date(dateStr) =date(?)";

            try {
                Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql, new String[]{yyyy_MM_dd_data});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        max.setMax(Float.valueOf(cursor.getString(cursor.getColumnIndex("max"))).intValue());
                        max.setMin(Float.valueOf(cursor.getString(cursor.getColumnIndex("min"))).intValue());
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return max;
    }

    private MaxAvgMinBean totalYearData(String yyyy_MM_dd_data) {
        MaxAvgMinBean max = new MaxAvgMinBean();
        if (liteOrm != null && liteOrm.getReadableDatabase() != null) {
            // Whole-month version of the daily query: strftime('%Y-%m') matches every row in the
            // same year and month as the given date.
            String sql =
                    "select ifnull(max(bpH),0) as max, ifnull(min(bpL),0) as min  " +
                            "from " + tabName +
                            " where strftime('%Y-%m',dateStr) = strftime('%Y-%m','" + yyyy_MM_dd_data + "')";
            try {
                Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        max.setMax(Float.valueOf(cursor.getString(cursor.getColumnIndex("max"))).intValue());
                        max.setMin(Float.valueOf(cursor.getString(cursor.getColumnIndex("min"))).intValue());
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return max;
    }

}
