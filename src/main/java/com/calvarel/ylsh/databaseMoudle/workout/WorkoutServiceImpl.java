/*
 * Queries and deletes workout records through the inherited liteOrm. Rows are selected by the
 * calendar day of dateStr with SQLite's date(), so any time part is ignored. Day lists are ordered
 * by startTime, newest first.
 */
package com.calvarel.ylsh.databaseMoudle.workout;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.calvarel.ylsh.databaseMoudle.abs.BaseService;

import java.util.List;

public class WorkoutServiceImpl extends BaseService<WorkoutEntity> {

    private static final WorkoutServiceImpl INSTANCE = new WorkoutServiceImpl();

    public WorkoutServiceImpl () {

    }

    public static WorkoutServiceImpl getInstance() {
        return INSTANCE;
    }

    private final String tabName = WorkoutEntity.class.getName().replaceAll("\\.", "_");

    @Override
    public List<WorkoutEntity> listAllData() {
        // Every workout, newest dateStr first.
        return liteOrm.query(new QueryBuilder<>(WorkoutEntity.class)
                .appendOrderDescBy("dateStr")
        );
    }

    public List<WorkoutEntity> listWorkListByDesc(String dateStr) {
        return liteOrm.query(new QueryBuilder<>(WorkoutEntity.class)
                .where("date(dateStr)=date(?)", dateStr)
                .appendOrderDescBy("startTime")
        );
    }

    /**
     * between includes both ends, so workouts on range1 and on range2 are returned; if range1
     * falls after range2, nothing matches.
     */
    public List<WorkoutEntity> WorkListBetweenDesc(String range1, String range2) {
        return liteOrm.query(new QueryBuilder<>(WorkoutEntity.class)
                .where("date(dateStr) between date(?) and date(?)", range1, range2)
                .appendOrderDescBy("startTime")
        );
    }

    @Override
    public WorkoutEntity findFirst(String dateStr) {
        return null;
    }

    @Override
    public WorkoutEntity findLast() {

        return null;
    }

    @Override
    public WorkoutEntity findToday() {
        return null;
    }


    /**
     * Deletes every workout whose dateStr falls on the given calendar day, whatever its time part.
     */
    public void deleteDayData(String dateStr) {
        liteOrm.delete(new WhereBuilder(WorkoutEntity.class)
                .where("date(dateStr) =date(?) ", dateStr));
    }
}
