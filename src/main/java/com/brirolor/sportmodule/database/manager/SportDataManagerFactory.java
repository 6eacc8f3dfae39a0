package com.brirolor.sportmodule.database.manager;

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

    private synchronized LiteOrm getLiteOrm() {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(SportConfigure.getInstance().getContext(), DB_NAME);
        }
        return liteOrm;
    }

    /**
     * 运动记录
     */
    public synchronized SportDataManager getSportDataManager() {
        if (sportDataManager == null) {
            sportDataManager = new SportDataManager(getLiteOrm());
        }
        return sportDataManager;
    }

    /**
     * 累计统计
     */
    public synchronized SportStatisticsManager getSportStatisticsManager() {
        if (sportStatisticsManager == null) {
            sportStatisticsManager = new SportStatisticsManager(getLiteOrm());
        }
        return sportStatisticsManager;
    }
}
