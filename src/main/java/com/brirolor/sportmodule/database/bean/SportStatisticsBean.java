/*
 * Running totals across every saved workout, kept in a single row that
 * SportStatisticsManager.addSportData reads, adds one workout to, and saves back. The overall sums
 * cover every mode. The per-mode sums and farthest values change only for modes 0 to 3, so the
 * four per-mode distances add up to the overall distance only when no other mode was saved.
 */
package com.brirolor.sportmodule.database.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 全部 GPS 运动的累计统计（数据库表，只有一行，每保存一次运动更新一次）。距离以米存储，时长以秒存储。
 */
public class SportStatisticsBean {
    // 固定为 1：只有一行
    @PrimaryKey(AssignType.BY_MYSELF)
    private long id;
    // 总距离(m)
    private double distance;
    // 总次数
    private int sportTimes;
    // 总消耗(kcal)
    private int calorie;
    // 总时长(s)
    private long duration;
    // 健走总距离(m)
    private double walkingDistance;
    // 跑步总距离(m)
    private double runDistance;
    // 骑行总距离(m)
    private double cyclingDistance;
    // 室内跑步总距离(m)
    private double indoorDistance;
    // 健走最远一次(m)
    private double walkingFarthestDistance;
    // 跑步最远一次(m)
    private double runFarthestDistance;
    // 骑行最远一次(m)
    private double cyclingFarthestDistance;
    // 室内跑步最远一次(m)
    private double indoorFarthestDistance;

    public long getId() {
        return id;
    }

    /**
     * With BY_MYSELF the key is not generated; addSportData sets it to 1 before the first save, so
     * every later save targets that same row.
     */
    public void setId(long id) {
        this.id = id;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getSportTimes() {
        return sportTimes;
    }

    /**
     * Raised by exactly one per addSportData call, whatever the mode or distance.
     */
    public void setSportTimes(int sportTimes) {
        this.sportTimes = sportTimes;
    }

    public int getCalorie() {
        return calorie;
    }

    /**
     * A sum of whole kilocalories taken from each record, so the only rounding is the per-record
     * rounding in SportUtils.getCalorie.
     */
    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getWalkingDistance() {
        return walkingDistance;
    }

    public void setWalkingDistance(double walkingDistance) {
        this.walkingDistance = walkingDistance;
    }

    public double getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(double runDistance) {
        this.runDistance = runDistance;
    }

    public double getCyclingDistance() {
        return cyclingDistance;
    }

    public void setCyclingDistance(double cyclingDistance) {
        this.cyclingDistance = cyclingDistance;
    }

    public double getIndoorDistance() {
        return indoorDistance;
    }

    public void setIndoorDistance(double indoorDistance) {
        this.indoorDistance = indoorDistance;
    }

    public double getWalkingFarthestDistance() {
        return walkingFarthestDistance;
    }

    /**
     * Updated with Math.max against the new record's distance, starting from 0 in a new row: after
     * an 8000 m best, a 5000 m walk leaves it at 8000.
     */
    public void setWalkingFarthestDistance(double walkingFarthestDistance) {
        this.walkingFarthestDistance = walkingFarthestDistance;
    }

    public double getRunFarthestDistance() {
        return runFarthestDistance;
    }

    public void setRunFarthestDistance(double runFarthestDistance) {
        this.runFarthestDistance = runFarthestDistance;
    }

    public double getCyclingFarthestDistance() {
        return cyclingFarthestDistance;
    }

    public void setCyclingFarthestDistance(double cyclingFarthestDistance) {
        this.cyclingFarthestDistance = cyclingFarthestDistance;
    }

    public double getIndoorFarthestDistance() {
        return indoorFarthestDistance;
    }

    public void setIndoorFarthestDistance(double indoorFarthestDistance) {
        this.indoorFarthestDistance = indoorFarthestDistance;
    }
}
