/*
 * Sleep summary record, serializable and annotated for LiteOrm storage: dataId is a primary key
 * the caller assigns itself, while dateTimeStr and userId are marked not null.
 * DevBaseDataUtils.getSleepBean fills only dateTimeStr and one minute count per bean, leaving
 * dataId and userId null for the caller to set.
 */
package com.calvarel.ylsh.ble.bean;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class DevSleepBean implements Serializable {


    /**
     * BY_MYSELF means LiteOrm does not generate this key, so it must be set before the bean is
     * saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;//主键
    @NotNull
    private String dateTimeStr;//日期和开始时间
    @NotNull
    private String userId;//用户
    /**
     * The decoder in DevBaseDataUtils never sets these or wakeCount, so they stay 0 for beans it
     * builds.
     */
    private int startSleepMinute;//开始睡眠时间
    private int lightMinute;//浅睡眠分钟数
    /**
     * Deep, light and wake minutes come from separate device records, so each decoded bean has at
     * most one of them set.
     */
    private int deepMinute;//深睡眠分钟数
    private int endSleepMinute;//结束睡眠时间
    private int wakeMinute;//清醒分钟数
    private int wakeCount;//清醒次数

    private int timeOffset=0;


    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStartSleepMinute() {
        return startSleepMinute;
    }

    public void setStartSleepMinute(int startSleepMinute) {
        this.startSleepMinute = startSleepMinute;
    }

    public int getLightMinute() {
        return lightMinute;
    }

    public void setLightMinute(int lightMinute) {
        this.lightMinute = lightMinute;
    }

    public int getDeepMinute() {
        return deepMinute;
    }

    public void setDeepMinute(int deepMinute) {
        this.deepMinute = deepMinute;
    }

    public int getEndSleepMinute() {
        return endSleepMinute;
    }

    public void setEndSleepMinute(int endSleepMinute) {
        this.endSleepMinute = endSleepMinute;
    }

    public int getWakeMinute() {
        return wakeMinute;
    }

    public void setWakeMinute(int wakeMinute) {
        this.wakeMinute = wakeMinute;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }

    @Override
    public String toString() {
        return "DevSleepBean{" +
                "dataId='" + dataId + '\'' +
                ", dateTimeStr='" + dateTimeStr + '\'' +
                ", userId='" + userId + '\'' +
                ", startSleepMinute=" + startSleepMinute +
                ", lightMinute=" + lightMinute +
                ", deepMinute=" + deepMinute +
                ", endSleepMinute=" + endSleepMinute +
                ", wakeMinute=" + wakeMinute +
                ", wakeCount=" + wakeCount +
                '}';
    }
}
