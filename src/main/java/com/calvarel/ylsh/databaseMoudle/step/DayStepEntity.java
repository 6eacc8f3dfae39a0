/*
 * Holds one user's step totals for one day as a LiteOrm row. When dataId follows its date_userId
 * form, the primary key allows only one row per user and day. Every number is kept as text, so
 * readers parse steps, distance, calorie, duration and aim themselves and must expect null before
 * a value is set.
 */
package com.calvarel.ylsh.databaseMoudle.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 每天的计步总数据。数值以字符串保存（统计 SQL 的结果直接填入）。
 */
public class DayStepEntity implements Serializable {

    /**
     * yyyy-MM-dd_userId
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
     * 步数
     */
    private String steps;
    /**
     * 距离（米）
     */
    private String distance;
    /**
     * 卡路里
     */
    private String calorie;
    /**
     * 运动时长
     */
    private String duration;
    /**
     * 目标步数
     */
    private String aim;
    /**
     * 是否已同步
     */
    private boolean sync;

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

    public String getSteps() {
        return steps;
    }

    /**
     * Text, so comparing two counts as strings orders them by character, not by value: "900" sorts
     * after "1200".
     */
    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAim() {
        return aim;
    }

    public void setAim(String aim) {
        this.aim = aim;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public String toString() {
        return "DayStepEntity{" +
                "dataId='" + dataId + '\'' +
                ", userId='" + userId + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", steps='" + steps + '\'' +
                ", distance='" + distance + '\'' +
                ", calorie='" + calorie + '\'' +
                ", duration='" + duration + '\'' +
                ", aim='" + aim + '\'' +
                ", sync=" + sync +
                '}';
    }
}
