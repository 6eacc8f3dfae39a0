/*
 * Keeps the single statistics row up to date. addSportData loads row 1, or a fresh bean with id 1
 * if none exists, adds one workout's numbers to it and saves it back. queryAll returns every
 * statistics row, which after the first workout is that one row.
 */
package com.brirolor.sportmodule.database.manager;

import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.bean.SportStatisticsBean;
import com.litesuits.orm.LiteOrm;

import java.util.List;

/**
 * 累计统计表的读写：只有一行(id = 1)，每保存一次运动就把它加进去。
 */
public class SportStatisticsManager {
    private static final long STATISTICS_ID = 1;
    private final LiteOrm liteOrm;

    SportStatisticsManager(LiteOrm liteOrm) {
        this.liteOrm = liteOrm;
    }

    public List<SportStatisticsBean> queryAll() {
        return liteOrm.query(SportStatisticsBean.class);
    }

    /**
     * 把一次运动计入累计统计
     */
    public synchronized void addSportData(SportDataBean sportDataBean) {
        // The read, add and save all happen under this manager's lock, so two addSportData calls
        // through the same manager cannot both start from the same old totals.
        SportStatisticsBean statisticsBean = liteOrm.queryById(STATISTICS_ID, SportStatisticsBean.class);
        if (statisticsBean == null) {
            statisticsBean = new SportStatisticsBean();
            statisticsBean.setId(STATISTICS_ID);
        }
        double distance = sportDataBean.getDistance();
        statisticsBean.setDistance(statisticsBean.getDistance() + distance);
        statisticsBean.setSportTimes(statisticsBean.getSportTimes() + 1);
        statisticsBean.setCalorie(statisticsBean.getCalorie() + sportDataBean.getCalorie());
        statisticsBean.setDuration(statisticsBean.getDuration() + sportDataBean.getDuration());
        // Example: a run total of 10000 m with a farthest of 8000 m, followed by a 5000 m run,
        // gives 15000 m and still 8000 m. A mode outside 0 to 3 matches no case and updates only
        // the overall sums.
        switch (sportDataBean.getSportMode()) {
            case 0://健走
                statisticsBean.setWalkingDistance(statisticsBean.getWalkingDistance() + distance);
                statisticsBean.setWalkingFarthestDistance(Math.max(statisticsBean.getWalkingFarthestDistance(), distance));
                break;
            case 1://跑步
                statisticsBean.setRunDistance(statisticsBean.getRunDistance() + distance);
                statisticsBean.setRunFarthestDistance(Math.max(statisticsBean.getRunFarthestDistance(), distance));
                break;
            case 2://骑行
                statisticsBean.setCyclingDistance(statisticsBean.getCyclingDistance() + distance);
                statisticsBean.setCyclingFarthestDistance(Math.max(statisticsBean.getCyclingFarthestDistance(), distance));
                break;
            case 3://室内
                statisticsBean.setIndoorDistance(statisticsBean.getIndoorDistance() + distance);
                statisticsBean.setIndoorFarthestDistance(Math.max(statisticsBean.getIndoorFarthestDistance(), distance));
                break;
        }
        liteOrm.save(statisticsBean);
    }
}
