/*
 * Holds the drink-water reminder settings as six ints with get and set pairs and a toString for
 * logging; it also implements RemindBean.
 */
package com.calvarel.ylsh.ble.bean;

/**
 * 喝水提醒设置。time 为提醒间隔（分钟，15 的倍数），起止时间为整点小时，
 * repeat 为星期重复位（低 7 位）。
 */
public class DrinkWaterBean implements RemindBean {

    //午休免打扰 0 关 1 开
    private int lunchBreak;
    //开关 0 关 1 开
    private int switchCtr;
    //提醒间隔（分钟）
    private int time;
    //开始小时
    private int startTime;
    //结束小时
    private int endTime;
    //重复
    private int repeat;

    /**
     * Left unset, everything is 0: reminder off, interval 0 and no repeat days.
     */
    public DrinkWaterBean() {
    }

    /**
     * All six parameters are ints in field order, so a swapped pair still compiles; for example
     * (1, 1, 60, 9, 18, 0x7F) means lunch-break quiet on, reminder on, every 60 minutes from 9 to
     * 18, every day.
     */
    public DrinkWaterBean(int lunchBreak, int switchCtr, int time, int startTime, int endTime, int repeat) {
        this.lunchBreak = lunchBreak;
        this.switchCtr = switchCtr;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        // No rounding happens here; an interval of 50 is stored as is, so keeping multiples of 15
        // is up to the caller.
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
        return "DrinkWaterBean{" +
                "lunchBreak=" + lunchBreak +
                ", switchCtr=" + switchCtr +
                ", time=" + time +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", repeat=" + repeat +
                '}';
    }
}
