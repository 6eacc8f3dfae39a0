/*
 * Holds one time slot of step data as a LiteOrm row with an app-assigned dataId key. The slot is
 * given twice, as its start date-time in time and as a count of 15-minute units in timeOffset;
 * steps, distance, calorie and duration belong to that slot. There is no separate day column.
 */
package com.calvarel.ylsh.databaseMoudle.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 分时段计步数据：每条为一个时段（timeOffset 以 15 分钟为单位，设备按小时上报，即 0、4、8…），
 * -1 表示该时段无数据，统计时跳过。
 */
public class DayMinuteStepEntity implements Serializable {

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
     * 时段开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String time;
    /**
     * 第几个 15 分钟
     */
    private int timeOffset;
    /**
     * 步数
     */
    private int steps;
    /**
     * 距离（米）
     */
    private int distance;
    /**
     * 卡路里
     */
    private int calorie;
    /**
     * 数据类型（1 计步）
     */
    private int mode;
    /**
     * 运动时长
     */
    private int duration;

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

    /**
     * The only place the day of the slot is stored.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The slot starts timeOffset * 15 minutes after midnight, so 4 means 01:00 and 8 means 02:00.
     */
    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "DayMinuteStepEntity{" +
                "dataId='" + dataId + '\'' +
                ", userId='" + userId + '\'' +
                ", time='" + time + '\'' +
                ", timeOffset=" + timeOffset +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", mode=" + mode +
                ", duration=" + duration +
                '}';
    }
}
