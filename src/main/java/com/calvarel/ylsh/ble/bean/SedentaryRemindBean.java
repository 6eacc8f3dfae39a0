/*
 * Stores the sedentary reminder settings and implements RemindBean. It adds a step threshold that
 * the interface does not declare, so code holding only a RemindBean cannot reach it. Values are
 * kept exactly as passed, and nothing enforces the interval steps, the hour range or the seven-bit
 * repeat mask.
 */
package com.calvarel.ylsh.ble.bean;

/**
 * 久坐提醒设置。time 为提醒间隔（分钟，30 起每 15 一档），起止时间为整点小时，
 * repeat 为星期重复位（低 7 位）。
 */
public class SedentaryRemindBean implements RemindBean {

    //午休免打扰 0 关 1 开
    private int lunchBreak;
    //开关 0 关 1 开
    private int switchCtr;
    //步数阈值
    private int threshold;
    //提醒间隔（分钟）
    private int time;
    //开始小时
    private int startTime;
    //结束小时
    private int endTime;
    //重复
    private int repeat;

    /**
     * Every field starts at 0, so a default instance is switched off, with a zero interval and an
     * empty repeat mask.
     */
    public SedentaryRemindBean() {
    }

    /**
     * Parameter order matches field order, with threshold third, between switchCtr and time. All
     * parameters are int, so the compiler does not catch a misplaced argument.
     */
    public SedentaryRemindBean(int lunchBreak, int switchCtr, int threshold, int time, int startTime, int endTime, int repeat) {
        this.lunchBreak = lunchBreak;
        this.switchCtr = switchCtr;
        this.threshold = threshold;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.repeat = repeat;
    }

    public int getLunchBreak() {
        return lunchBreak;
    }

    public void setLunchBreak(int lunchBreak) {
        this.lunchBreak = lunchBreak;
    }

    public int getSwitchCtr() {
        return switchCtr;
    }

    public void setSwitchCtr(int switchCtr) {
        this.switchCtr = switchCtr;
    }

    /**
     * Reachable only through the concrete type, since RemindBean has no threshold accessor.
     */
    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        return "SedentaryRemindBean{" +
                "lunchBreak=" + lunchBreak +
                ", switchCtr=" + switchCtr +
                ", threshold=" + threshold +
                ", time=" + time +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", repeat=" + repeat +
                '}';
    }
}
