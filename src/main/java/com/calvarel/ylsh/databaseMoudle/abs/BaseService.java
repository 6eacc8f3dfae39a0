/*
 * Base for the per-entity data services, sharing a LiteOrm handle and saving through liteOrm.save
 * for both single items and lists.
 */
package com.calvarel.ylsh.databaseMoudle.abs;

import com.litesuits.orm.LiteOrm;
import com.calvarel.ylsh.databaseMoudle.DbCfgUtil;

import java.util.List;

public abstract class BaseService<T> {
    /**
     * Captured once at construction, so DbCfgUtil.init must already have run or this stays null.
     */
    protected LiteOrm liteOrm =DbCfgUtil.getDbCfgUtil().getLiteOrm();

    public abstract List<T> listAllData();
    public abstract T findLast();
    public abstract T findFirst(String time);
    public abstract T findToday();
    public void saveOrUpdate(T t){
        liteOrm.save(t);
    }
    public void saveOrUpdate(List<T> list){
        liteOrm.save(list);
    }
}
