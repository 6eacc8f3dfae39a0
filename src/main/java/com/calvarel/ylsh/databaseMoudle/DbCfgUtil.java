/*
 * Holds the app's single LiteOrm database handle. init must run once before any data service is
 * created, because services read the handle through getLiteOrm when they are constructed. It opens
 * the "appDB" database at version 10 with no upgrade listener, then checks or creates the tables
 * for the nine entity classes listed in init. Until init runs, getLiteOrm returns null.
 */
package com.calvarel.ylsh.databaseMoudle;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.calvarel.ylsh.ble.bean.DevBloodBean;
import com.calvarel.ylsh.databaseMoudle.glu.GlucoseEntity;
import com.calvarel.ylsh.databaseMoudle.hr.DayHrEntity;
import com.calvarel.ylsh.databaseMoudle.sleep.DaySleepEntity;
import com.calvarel.ylsh.databaseMoudle.sportmode.SportModeEntity;
import com.calvarel.ylsh.databaseMoudle.step.DayMinuteStepEntity;
import com.calvarel.ylsh.databaseMoudle.step.DayStepEntity;
import com.calvarel.ylsh.databaseMoudle.temp.DayTempEntity;
import com.calvarel.ylsh.databaseMoudle.workout.WorkoutEntity;

//数据库管理类
public class DbCfgUtil {
    private DbCfgUtil (){
    }
    /**
     * Eager singleton, created when the class loads.
     */
    private static final DbCfgUtil dbCfgUtil =new DbCfgUtil();
    public static DbCfgUtil getDbCfgUtil(){
        return dbCfgUtil;
    }
    private LiteOrm liteOrm =null;

    /**
     * Each table check uses the readable database and creates the table if it is missing, so a
     * newly added entity only needs one more line like these.
     */
    public void init(Context context){
        DataBaseConfig config =new DataBaseConfig(context);
        config.dbName="appDB";
        config.debugged=false;//是否开启日志
        config.dbVersion=10;
        // No upgrade listener is set, so a version bump runs no custom migration code here.
        config.onUpdateListener=null;
        // newSingleInstance yields a single-connection LiteOrm rather than a cascade one.
        liteOrm =LiteOrm.newSingleInstance(config);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),DayMinuteStepEntity.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),DayStepEntity.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),DaySleepEntity.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),DayHrEntity.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),DevBloodBean.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),DayTempEntity.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),SportModeEntity.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), WorkoutEntity.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), GlucoseEntity.class);
    }

    /**
     * Returns null if init has not been called yet.
     */
    public LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
