/*
 * Reads sport-mode records through the LiteOrm instance inherited from BaseService, using one
 * shared instance created eagerly. Callers can fetch every record newest first by date, or fetch
 * one day's records for a single mode newest first by start time. Both return a new list that is
 * empty rather than null when nothing matches.
 */
package com.calvarel.ylsh.databaseMoudle.sportmode;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.calvarel.ylsh.databaseMoudle.abs.BaseService;
import com.calvarel.ylsh.databaseMoudle.temp.DayTempEntity;

import java.util.ArrayList;
import java.util.List;

public class SportModeServiceImpl extends BaseService<SportModeEntity> {

    private static final SportModeServiceImpl ourInstance = new SportModeServiceImpl();

    private String tabName;
    public static SportModeServiceImpl getInstance() {
        return ourInstance;
    }

    private SportModeServiceImpl() {
        // The name is built from DayTempEntity's class name, with each dot replaced by an
        // underscore.
        tabName = DayTempEntity.class.getName().replaceAll("\\.", "_");
    }

    @Override
    public List<SportModeEntity> listAllData() {
        List<SportModeEntity> list = new ArrayList<SportModeEntity>();
        // Results are ordered by dateStr, descending. A null query result becomes an empty list.
        ArrayList<SportModeEntity> arrayliste = liteOrm.query(QueryBuilder.create(SportModeEntity.class)
                .appendOrderDescBy("dateStr"));
        if (arrayliste != null) {
            list.addAll(arrayliste);
        }
        return list;
    }

    /**
     * 根据日期和模式按开始时间倒序查询List<SportModeEntity>
     * @param date 日期
     * @param mode 模式
     * @return List<SportModeEntity>
     */
    public List<SportModeEntity> listDateDataByDesc(String date,int mode) {
        List<SportModeEntity> list = new ArrayList<SportModeEntity>();
        if (liteOrm == null) {
            return list;
        }
        if (liteOrm.getReadableDatabase() == null) {
            return list;
        }
        // date() on both sides compares only the calendar day, so a stored value with a time part
        // still matches a plain day string passed in date.
        List<SportModeEntity> arrayliste = liteOrm.query(QueryBuilder.create(SportModeEntity.class)
                .where("date(dateStr)=date(?)", date)
                .whereAnd("mode=?",mode)
                .appendOrderDescBy("startTime"));
        if (arrayliste != null && arrayliste.size() > 0) {
            list.addAll(arrayliste);
        }
        return list;
    }
    @Override
    public SportModeEntity findFirst(String userId) {
        return null;
    }

    @Override
    public SportModeEntity findLast() {
        return null;
    }

    @Override
    public SportModeEntity findToday() {
        return null;
    }
}
