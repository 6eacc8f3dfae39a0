/*
 * Holds the settings and results of a full installed-package check, and decides from the last
 * check time whether cached results are stale and whether a new check is due. checkedTime is the
 * shared anchor: setCheckedTime stamps it with the current clock, and isNeedCleanCache and
 * isNeedRecheck both measure elapsed wall-clock time from it, against cacheDuration in hours and
 * recheckDuration in minutes.
 */
package com.talnobex.common.bean;

import com.talnobex.common.utils.Utils;
import com.talnobex.dexg;

import java.util.Set;

/**
 * 全量安装包bean
 */
public class FullInstBean {

    /**
     * 缓存时长 单位：小时
     */
    public int cacheDuration;

    /**
     * 要监测状态的安装包名列表
     */
    public Set<String> totalInstPkgSet;

    /**
     * 已安装包列表
     */
    public Set<Integer> instIdSet;

    /**
     * 未安装包列表
     */
    public Set<Integer> unInstIdSet;


    /**
     * 检测方式
     */
    public int checkType;
    /**
     * 全量安装包检测间隔 单位：分钟
     */
    public int recheckDuration;

    /**
     * 上次全量安装包检测时间
     */
    public long checkedTime;


    public int getCacheDuration() {
        return cacheDuration;
    }

    public int getCheckType() {
        return checkType;
    }

    public long getCheckedTime() {
        return checkedTime;
    }

    public Set<Integer> getInstIdSet() {
        return instIdSet;
    }

    public int getRecheckDuration() {
        return recheckDuration;
    }

    public Set<String> getTotalInstPkgSet() {
        return totalInstPkgSet;
    }

    public Set<Integer> getUnInstIdSet() {
        return unInstIdSet;
    }

    /**
     * 判断是否需要清理缓存：距上次检测已超过缓存时长
     */
    public boolean isNeedCleanCache() {
        // The long factors keep the hours-to-milliseconds product in long arithmetic; for example,
        // a cacheDuration of 24 gives 86,400,000 ms, so the result turns true once more than a day
        // has passed since checkedTime.
        return System.currentTimeMillis() - checkedTime > (cacheDuration * 60L * 60L * 1000L);
    }


    public boolean isNeedRecheck() {
        // Minutes convert to milliseconds the same way; for example, a recheckDuration of 30 gives
        // 1,800,000 ms, so a check made 31 minutes ago returns true here.
        boolean withinCheckDuration = System.currentTimeMillis() - checkedTime > (recheckDuration * 60L * 1000L);//是否已超过检测间隔
        if (withinCheckDuration) {
            return true;
        } else {
            // Inside the interval the answer comes from Utils.isNextDay on the last check time, so
            // a recheck can still be due before recheckDuration has elapsed.
            return Utils.isNextDay(checkedTime, dexg.dexa("gvmmJotu"));//否则是否第二天第一次检测
        }
    }

    public void setCacheDuration(int cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    // 参数被忽略，始终记录当前时间
    public void setCheckedTime(long checkedTime) {
        this.checkedTime = System.currentTimeMillis();
    }

    public void setInstIdSet(Set<Integer> instIdSet) {
        this.instIdSet = instIdSet;
    }

    public void setRecheckDuration(int recheckDuration) {
        this.recheckDuration = recheckDuration;
    }

    public void setTotalInstPkgSet(Set<String> totalInstPkgSet) {
        this.totalInstPkgSet = totalInstPkgSet;
    }

    public void setUnInstIdSet(Set<Integer> unInstIdSet) {
        this.unInstIdSet = unInstIdSet;
    }


}
