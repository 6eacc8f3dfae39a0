/*
 * Stores and aggregates step data in a LiteOrm database that is obtained once, when the shared
 * instance is created. Per-slot entities and day entities are saved, queried by day and deleted
 * together. Day totals are recomputed by summing the slot rows with raw SQL, and those sums feed
 * the weekly, monthly and yearly history lists. Negative slot values are kept out of every sum,
 * and the stored day row contributes only its aim.
 */
package com.calvarel.ylsh.databaseMoudle.step;

import android.database.Cursor;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.calvarel.ylsh.databaseMoudle.DbCfgUtil;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.viewModule.history.HistoryDataBean;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepServiceImpl {
    private static final StepServiceImpl INSTANCE = new StepServiceImpl();
    protected LiteOrm liteOrm;
    private final String minuteStepTabName;

    public static StepServiceImpl getInstance() {
        return INSTANCE;
    }
    private StepServiceImpl() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
        // The raw SQL below uses this as the slot table name: the entity's class name with dots
        // replaced by underscores.
        minuteStepTabName = DayMinuteStepEntity.class.getName().replaceAll("\\.", "_");
    }

    public void saveDayMinuteStep(List<DayMinuteStepEntity> datas) {
        if (datas != null && datas.size() >= 1) {
            liteOrm.save(datas);
        }
    }

    public void saveDayStep(DayStepEntity data) {
        if (data == null || TextUtils.isEmpty(data.getDateStr())) {
            return;
        }
        // The id is the day plus the user, e.g. day string D and user 7 give D_7, so the same day
        // and user always get the same id.
        data.setDataId(data.getDateStr() + "_" + data.getUserId());
        liteOrm.save(data);
    }

    /**
     * Returns the first row for that day in descending dateStr order, ignoring rows whose dataId
     * is null. Returns null when none match.
     */
    public DayStepEntity getDayDate(String dateStr) {
        List<DayStepEntity> datas = liteOrm.query(QueryBuilder.create(DayStepEntity.class)
                .where(" date(dateStr)=date(?) and dataId is not NULL", dateStr)
                .appendOrderDescBy("dateStr"));
        if (datas != null && datas.size() >= 1) {
            return datas.get(0);
        }
        return null;
    }

    public List<HistoryDataBean> getWeekMonthAndYearData(int dateType) {
        List<HistoryDataBean> datas = new ArrayList<>();
        // Type 1 covers 7 days (offsets -6 to 0) and type 2 covers 31 days (-30 to 0), oldest
        // first. Any other value gives 12 months ending with the current one.
        if (dateType == 1 || dateType == 2) {
            int size;
            if (dateType == 2) {
                size = -30;
            } else {
                size = -6;
            }
            for (int i = size; i <= 0; i++) {
                Date date = new Date();
                date = DateUtils.getTheDayAfterDate(date, i);
                String showDate = DateUtils.MM_DD_DATA.format(date);
                String dateStr = DateUtils.YYYY_MM_DD_DATA.format(date);
                // Each day's figure is re-summed from slot rows. A null result, which comes when
                // no database or cursor is available, is shown as 0.
                DayStepEntity data = totalDataByMinuteData(dateStr);
                if (data == null) {
                    datas.add(new HistoryDataBean(showDate, "0"));
                } else {
                    datas.add(new HistoryDataBean(showDate, "" + data.getSteps() + ""));
                }
            }
        } else {
            for (int i = -11; i <= 0; i++) {
                Date date = new Date();
                date = DateUtils.getTheMonthAfterDate(date, i);
                String showDate = DateUtils.YYYY_MM_DD_DATA.format(date);
                String dateStr = DateUtils.YYYY_MM_DD_DATA.format(date);
                datas.add(new HistoryDataBean(showDate, totalYearData(dateStr)));
            }
        }
        return datas;
    }

    /**
     * 计算年历史数据中某月的步数总和
     */
    private String totalYearData(String dateStr) {
        if (liteOrm == null) {
            return "0";
        }
        if (liteOrm.getReadableDatabase() == null) {
            return "0";
        }
        String result = "0";
        String classTabName = minuteStepTabName;
        // Counts only positive steps, for rows whose time falls in the same year and month as the
        // argument. ifnull turns the NULL sum of an empty month into 0.
        String sql = "select ifnull(sum(steps),0) as sum from " + classTabName + " where strftime('%Y-%m',time) = strftime('%Y-%m',?) and steps >0 ";
        Cursor cursor = null;
        try {
            cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{dateStr});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Parsing through Float accepts either integer or decimal text and drops any
                    // fraction, e.g. 1234.0 becomes 1234.
                    result = "" + Float.valueOf(cursor.getString(cursor.
                            getColumnIndex("sum"))).intValue();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据日期按序查询List<DayMinuteStepEntity>
     *
     * @param date 日期
     * @return List<DayMinuteStepEntity>
     */
    public List<DayMinuteStepEntity> queryDayMinuteDataListAsc(String date) {

        List<DayMinuteStepEntity> list = new ArrayList<DayMinuteStepEntity>();
        List<DayMinuteStepEntity> arrayliste = liteOrm.query(QueryBuilder.create(DayMinuteStepEntity.class)
                .where("date(time) =date(?) and steps >=? and  distance >=? and calorie >=?", date, "0", "0", "0")
                .appendOrderAscBy("timeOffset"));
        if (arrayliste != null && arrayliste.size() > 0) {
            list.addAll(arrayliste);
        }
        return list;
    }

    public void deleteDayData(String date) {
        // Both the slot rows and the day row for the date are removed, matching by calendar day
        // only.
        liteOrm.delete(WhereBuilder.create(DayMinuteStepEntity.class)
                .where("date(time) =date(?) ", date));
        liteOrm.delete(WhereBuilder.create(DayStepEntity.class)
                .where("date(dateStr) =date(?) ", date));
    }

    /**
     * 根据日期按序查询List<DayMinuteStepEntity>
     *
     * @param date 日期
     * @return List<DayMinuteStepEntity>
     */
    public List<DayMinuteStepEntity> queryDayMinuteDataListDesc(String date) {
        List<DayMinuteStepEntity> list = new ArrayList<DayMinuteStepEntity>();
        // Unlike the ascending query, there is no filter on negative values, so -1 slots are
        // returned too. The latest offset comes first.
        List<DayMinuteStepEntity> arrayliste = liteOrm.query(QueryBuilder.create(DayMinuteStepEntity.class)
                .where("date(time) =date(?)", date)
                .appendOrderDescBy("timeOffset"));
        if (arrayliste != null && arrayliste.size() > 0) {
            list.addAll(arrayliste);
        }
        return list;
    }

    /**
     * 进行数据统计
     *
     * @param date 时间
     * @return DayStepEntity
     */
    public DayStepEntity totalDataByMinuteData(String date) {
        DayStepEntity data = null;
        try {
            // Returns null when no database is available. On an exception it returns whatever was
            // built so far, which may be null or partly filled.
            if (liteOrm == null) {
                return null;
            }
            if (liteOrm.getReadableDatabase() == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // All four sums skip rows with any negative value; e.g. slots of 100, 250 and -1 steps
            // give 350.
            sb.append(" ifnull(sum(steps),0) as steps ,")
                    .append(" ifnull(sum(distance),0) as distance ,")
                    .append(" ifnull(sum(calorie),0) as calorie , ")
                    .append(" ifnull(sum(duration),0) as duration ")
                    .append(" from ").append(minuteStepTabName)
                    .append(" where date(time) =date(?)")
                    .append(" and steps>=0 and calorie >=0 and distance>=0 ");
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sb.toString(), new String[]{date});
            if (cursor != null) {
                data = new DayStepEntity();
                DayStepEntity myDayStepEntity = getDayDate(date);
                // A stored day row's aim is used when it is non-empty. Otherwise the saved
                // preference is used, defaulting to 5000.
                if (myDayStepEntity != null && !TextUtils.isEmpty(myDayStepEntity.getAim())) {
                    data.setAim(myDayStepEntity.getAim());
                } else {
                    data.setAim((String) SpUtils.getData("key_step_aim", "5000"));
                }
                // An aggregate query returns one row even when the day has no slots, so ifnull
                // yields 0 for every field.
                if (cursor.moveToNext()) {
                    data.setSteps(cursor.getString(cursor.getColumnIndex("steps")));
                    data.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                    data.setCalorie(cursor.getString(cursor.getColumnIndex("calorie")));
                    data.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
        return data;
    }
}
