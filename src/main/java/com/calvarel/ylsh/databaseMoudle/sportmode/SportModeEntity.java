/*
 * Holds one sport-mode session as a LiteOrm row whose dataId key is assigned by the app. The start
 * is kept twice, as a full date-time string in time and as seconds of the day in startTime, next
 * to endTime and duration. Being Serializable lets a row travel inside an Intent or Bundle.
 */
package com.calvarel.ylsh.databaseMoudle.sportmode;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 设备多运动模式记录（0x05/0x0F），每条 30 字节。
 */
public class SportModeEntity implements Serializable {

    /**
     * time_userId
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
     * 开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String time;
    /**
     * 开始时间（当天秒数）
     */
    private int startTime;
    /**
     * 结束时间（当天秒数）
     */
    private int endTime;
    /**
     * 持续时间（秒）
     */
    private int duration;
    /**
     * 运动模式：0 跑步 1 跳绳 2 仰卧起坐 3 骑行
     */
    private int mode;
    /**
     * 心率
     */
    private int heartRate;
    /**
     * 卡路里
     */
    private int calorie;
    /**
     * 模式数据1
     */
    private int modeData1;
    /**
     * 模式数据2
     */
    private int modeData2;
    /**
     * 模式数据3
     */
    private int modeData3;
    /**
     * 是否已同步
     */
    private boolean sync;

    public String getDataId() {
        return dataId;
    }

    /**
     * Must be set before saving, because the database will not generate this key.
     */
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Seconds since midnight, not a timestamp; it marks a moment only together with dateStr.
     */
    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * On the same seconds-of-the-day scale as startTime.
     */
    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A single value, unlike WorkoutEntity, which keeps five rates in one comma-separated string.
     */
    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getModeData1() {
        return modeData1;
    }

    public void setModeData1(int modeData1) {
        this.modeData1 = modeData1;
    }

    public int getModeData2() {
        return modeData2;
    }

    public void setModeData2(int modeData2) {
        this.modeData2 = modeData2;
    }

    public int getModeData3() {
        return modeData3;
    }

    public void setModeData3(int modeData3) {
        this.modeData3 = modeData3;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public String toString() {
        return "SportModeEntity{" +
                "dataId='" + dataId + '\'' +
                ", userId='" + userId + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", time='" + time + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", duration=" + duration +
                ", mode=" + mode +
                ", heartRate=" + heartRate +
                ", calorie=" + calorie +
                ", modeData1=" + modeData1 +
                ", modeData2=" + modeData2 +
                ", modeData3=" + modeData3 +
                ", sync=" + sync +
                '}';
    }
}
