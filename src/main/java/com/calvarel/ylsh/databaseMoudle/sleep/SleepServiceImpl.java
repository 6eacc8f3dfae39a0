/*
 * Reads and writes DaySleepEntity rows through the inherited liteOrm, as one shared eager
 * singleton. Saving keys each row by date and user id. The day lookup and day delete match rows by
 * SQLite date() on dateStr, with no user filter. getWeekMonthAndYearData builds chart points in
 * hours: it uses getDaySleepData for each day, and raw SQL in totalYearData for each month, where
 * 65535 masking is repeated in SQL.
 */
package com.calvarel.ylsh.databaseMoudle.sleep;

import android.database.Cursor;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.calvarel.ylsh.databaseMoudle.abs.BaseService;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.viewModule.history.HistoryDataBean;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 睡眠数据处理类
 */
public class SleepServiceImpl extends BaseService {

    /**
     * The class name with dots turned into underscores, for example
     * com_calvarel_ylsh_databaseMoudle_sleep_DaySleepEntity; the raw SQL in totalYearData queries
     * this table name.
     */
    private final String tabName;

    private SleepServiceImpl() {
        tabName = DaySleepEntity.class.getName().replaceAll("\\.", "_");
    }

    /**
     * Created when the class loads, so every getInstance call shares the same liteOrm-backed
     * object.
     */
    private static final SleepServiceImpl INSTANCE = new SleepServiceImpl();

    public static SleepServiceImpl getInstance() {
        return INSTANCE;
    }


    @Override
    public List<DaySleepEntity> listAllData() {
        return null;
    }

    /**
     * 保存数据
     *
     * @param entity
     */
    public void saveDaySleepData(DaySleepEntity entity) {
        // The log runs before the null check, so even rejected input is logged.
        LogUtils.e("保存的睡眠总数据===>" + JsonUtils.toJson(entity));
        // Records without a user id or date are dropped without any error reaching the caller.
        if (entity == null || TextUtils.isEmpty(entity.getUserId()) || TextUtils.isEmpty(entity.getDateStr())) {
            return;
        }
        // The key is date_userId, for example 2019-05-01_42; a later save for the same date and
        // user targets the same primary key.
        entity.setDataId(entity.getDateStr() + "_" + entity.getUserId());
        liteOrm.save(entity);
    }

    /**
     * 获取睡眠记录
     *
     * @param dateStr 格式YYYY-MM-dd
     * @return
     */
    public DaySleepEntity getDaySleepData(String dateStr) {
        // date() normalizes both sides, so a stored "2019-05-01 08:00" still matches "2019-05-01".
        // Only the first row is returned, whichever user it belongs to.
        ArrayList<DaySleepEntity> entityArrayList = liteOrm.query(QueryBuilder.create(DaySleepEntity.class)
                .where("date(dateStr)=date(?)", dateStr));
        if (entityArrayList != null && entityArrayList.size() >= 1) {
            return entityArrayList.get(0);
        }
        return null;
    }


    /**
     * <p>
     * 删除当天的睡眠数据
     *
     * @param dateStr
     */
    public void deleteDayData(String dateStr) {
        // Deletes every row for that date, across all users.
        liteOrm.delete(WhereBuilder.create(DaySleepEntity.class)
                .where("date(dateStr) =date(?) ", dateStr));
    }


    @Override
    public DaySleepEntity findLast() {
        return null;
    }

    @Override
    public DaySleepEntity findToday() {
        // Exact string match against today's YYYY_MM_DD_DATA text, so a dateStr with a time part
        // does not match here, unlike getDaySleepData.
        ArrayList<DaySleepEntity> entityArrayList = liteOrm.query(QueryBuilder.create(DaySleepEntity.class)
                .where("dateStr=?", new Object[]{
                        DateUtils.YYYY_MM_DD_DATA.format(new Date())
                }));

        if (entityArrayList != null && entityArrayList.size() >= 1) {
            return entityArrayList.get(0);
        }
        return null;
    }

    @Override
    public DaySleepEntity findFirst(String accountId) {
        return null;
    }

    public List<HistoryDataBean> getWeekMonthAndYearData(int timeSequence) {
        List<HistoryDataBean> dataBeanList = new ArrayList<>();
        // timeSequence 1 gives 7 daily points (-6..0), 2 gives 31 daily points (-30..0), and any
        // other value gives 12 monthly points (-11..0), all ending today.
        int range = 0;
        if (timeSequence == 1 || timeSequence == 2) {
            if (timeSequence == 1) {
                range = -6;
            } else {
                range = -30;
            }
            for (int i = range; i <= 0; i++) {
                Date day = DateUtils.getTheDayAfterDate(new Date(), i);
                String timeStr = DateUtils.MM_DD_DATA.format(day);
                DaySleepEntity entity = getDaySleepData(DateUtils.YYYY_MM_DD_DATA.format(day));
                // A day with no row is charted as "0" rather than skipped, so the point count
                // stays fixed.
                if (entity == null) {
                    dataBeanList.add(new HistoryDataBean(timeStr, "0"));
                } else {
                    // Minutes become hours: 450 minutes gives "7.5". The getters already mask
                    // 65535 to 0.
                    dataBeanList.add(new HistoryDataBean(timeStr, ((float) (entity.getDeep() + entity.getLight() + entity.getAwake()) / 60.0) + ""));
                }
            }
        } else {
            range = -11;
            for (int i = range; i <= 0; i++) {
                Date theMonthAfterDate = DateUtils.getTheMonthAfterDate(new Date(), i);
                String timeStr = DateUtils.YYYY_MM_DATA.format(theMonthAfterDate);
                // Passes a full day in that month; totalYearData compares only year and month.
                dataBeanList.add(new HistoryDataBean(timeStr, totalYearData(DateUtils.YYYY_MM_DD_DATA.format(theMonthAfterDate))));
            }
        }
        return dataBeanList;
    }

    /**
     * 获取年当月历史睡眠
     *
     * @param monthDate DateUtils.YYYY_MM_DD_DATA.format(new Date(when))
     * @return
     */
    private String totalYearData(String monthDate) {
        // Returns "0" when the ORM or its database is not available.
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return "0";
        }
        // Each row sums the three durations, with 65535 counted as 0 as in the getters; ifnull
        // turns a row with a null column into 0. monthDate is spliced into the SQL text, and rows
        // of every user are included.
        String querySql = "select ifnull((case when deep=65535 then 0 else deep end)+(case when light=65535 then 0 else light end)+(case when awake=65535 then 0 else awake end),0) as sleep from " + tabName + " where strftime('%Y-%m',dateStr) = strftime('%Y-%m','" + monthDate + "')";
        Cursor cursor;
        try {
            cursor = liteOrm.getReadableDatabase().rawQuery(querySql, null);
            if (cursor != null) {
                float size = 0;
                // Adds each row's hours: rows of 420 and 480 minutes give 7.0+8.0 = 15.0.
                while (cursor.moveToNext()) {
                    String sleep = String.valueOf(cursor.getString(cursor.getColumnIndex("sleep")));
                    size += Float.parseFloat(sleep) / 60;
                }
                cursor.close();
                return size + "";
            }
            return "0";
        } catch (Exception e) {
        }
        return "0";
    }
}
