/*
 * Holds one workout as a LiteOrm row whose dataId key the app assigns, built from the start time
 * and the user id. The start is kept only as seconds of the day in startTime, with the day in
 * dateStr. Unlike the other records in these packages, it has no full time string and no sync
 * flag. The five heart-rate values share one text column.
 */
package com.calvarel.ylsh.databaseMoudle.workout;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 设备锻炼记录（0x05/0x10）。
 */
public class WorkoutEntity implements Serializable {

    /**
     * startTime_userId
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 日期 yyyy-MM-dd
     */
    private String dateStr;
    /**
     * 开始时间（当天秒数）
     */
    private int startTime;
    /**
     * 持续时间（秒）
     */
    private int duration;
    /**
     * 运动模式
     */
    private int mode;
    /**
     * 心率，5 个值以逗号分隔
     */
    private String heartRate;
    /**
     * 卡路里
     */
    private int calorie;
    /**
     * 距离
     */
    private int distance;
    /**
     * 步数
     */
    private int step;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getStartTime() {
        return startTime;
    }

    /**
     * Seconds since midnight, so 3600 is 01:00; it marks a moment only together with dateStr.
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Seconds, so 5400 is ninety minutes.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getHeartRate() {
        return heartRate;
    }

    /**
     * Readers split on commas and parse each part, as in "80,95,110,102,90".
     */
    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "WorkoutEntity{" +
                "dataId='" + dataId + '\'' +
                ", userId='" + userId + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", mode=" + mode +
                ", heartRate='" + heartRate + '\'' +
                ", calorie=" + calorie +
                ", distance=" + distance +
                ", step=" + step +
                '}';
    }
}
