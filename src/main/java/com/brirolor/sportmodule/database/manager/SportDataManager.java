/*
 * Reads and writes workout records through the LiteOrm handed in by SportDataManagerFactory; the
 * package-private constructor keeps creation there. Filtered queries bind the mode or date as a
 * '?' argument, and every list query sorts by startTime descending.
 */
package com.brirolor.sportmodule.database.manager;

import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * 运动记录表的读写。列表按开始时间从新到旧排列（同一个月的记录因此相邻）。
 */
public class SportDataManager {
    private final LiteOrm liteOrm;

    SportDataManager(LiteOrm liteOrm) {
        this.liteOrm = liteOrm;
    }

    /**
     * 保存一条运动记录，返回它的 id（-1 表示没有写入）
     */
    public long insert(SportDataBean sportDataBean) {
        long rowId = liteOrm.save(sportDataBean);
        // A -1 from save means nothing was written; otherwise the bean's id is returned, so
        // callers get the record key rather than the save result.
        return rowId == -1 ? -1 : sportDataBean.getId();
    }

    public SportDataBean query(long id) {
        return liteOrm.queryById(id, SportDataBean.class);
    }

    public List<SportDataBean> queryAll() {
        return liteOrm.query(new QueryBuilder<>(SportDataBean.class)
                .appendOrderDescBy("startTime"));
    }

    /**
     * 某种运动模式的全部记录
     */
    public List<SportDataBean> queryAllByMode(int sportMode) {
        return liteOrm.query(new QueryBuilder<>(SportDataBean.class)
                .where("sportMode=?", sportMode)
                .appendOrderDescBy("startTime"));
    }

    /**
     * 某一天(yyyy-MM-dd)的全部记录
     */
    public List<SportDataBean> queryByDate(String date) {
        return liteOrm.query(new QueryBuilder<>(SportDataBean.class)
                .where("date=?", date)
                .appendOrderDescBy("startTime"));
    }
}
