/*
 * Hands out the two table managers over one LiteOrm database that is opened lazily. getInstance
 * uses double-checked locking on a volatile field, so only one factory is built. The manager
 * getters are synchronized and first call getLiteOrm, which reopens the database and drops both
 * cached managers when SportConfigure now holds a different Context. SportConfigure must hold a
 * Context before the first getter call.
 */
package com.brirolor.sportmodule.database.manager;

import android.content.Context;

import com.brirolor.sportmodule.SportConfigure;
import com.litesuits.orm.LiteOrm;

/**
 * 运动数据库入口：运动记录表和累计统计表放在模块自己的数据库里。
 * 数据库在第一次使用时用 SportConfigure.init 传入的 Context 打开。
 */
public class SportDataManagerFactory {
    private static final String DB_NAME = "sport_data.db";
    private static volatile SportDataManagerFactory instance;
    private LiteOrm liteOrm;
    private Context ormContext;
    private SportDataManager sportDataManager;
    private SportStatisticsManager sportStatisticsManager;

    private SportDataManagerFactory() {
    }

    public static SportDataManagerFactory getInstance() {
        if (instance == null) {
            synchronized (SportDataManagerFactory.class) {
                if (instance == null) {
                    instance = new SportDataManagerFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 数据库跟着 SportConfigure 的 Context：重新 init 了另一个 Context 时重新打开
     */
    private synchronized LiteOrm getLiteOrm() {
        Context context = SportConfigure.getInstance().getContext();
        // The Context is compared by reference, so only a different object triggers the reopen; a
        // manager fetched earlier keeps the LiteOrm it was built with.
        if (liteOrm == null || ormContext != context) {
            liteOrm = LiteOrm.newSingleInstance(context, DB_NAME);
            ormContext = context;
            // Nulled so that the next getter builds each manager on the new LiteOrm.
            sportDataManager = null;
            sportStatisticsManager = null;
        }
        return liteOrm;
    }

    /**
     * 运动记录
     */
    public synchronized SportDataManager getSportDataManager() {
        LiteOrm liteOrm = getLiteOrm();
        if (sportDataManager == null) {
            sportDataManager = new SportDataManager(liteOrm);
        }
        return sportDataManager;
    }

    /**
     * 累计统计
     */
    public synchronized SportStatisticsManager getSportStatisticsManager() {
        LiteOrm liteOrm = getLiteOrm();
        if (sportStatisticsManager == null) {
            sportStatisticsManager = new SportStatisticsManager(liteOrm);
        }
        return sportStatisticsManager;
    }
}
