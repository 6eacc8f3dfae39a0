/*
 * Carries one on/off switch plus a daily start and end time, each split into hour and minute ints,
 * for features that run within a time window. The class only stores values. Nothing checks the
 * hour and minute ranges or that the start comes before the end, so a window such as 22:00 to
 * 07:00 is kept as given.
 */
package com.calvarel.ylsh.ble.bean;

/**
 * 开关加起止时间的设置（抬手亮屏、勿扰、睡眠监测、省电模式）。
 * 时间为 0-23 时、0-59 分。
 */
public class PowerLowerBean {

    //开关 0 关 1 开
    private int powerSwitch;
    //开始时间
    private int startHour;
    private int startMinute;
    //结束时间
    private int endHour;
    private int endMinute;

    /**
     * The no-argument form leaves the switch at 0 (off) and both times at 00:00.
     */
    public PowerLowerBean() {
    }

    /**
     * Arguments are taken in the order switch, start hour, start minute, end hour, end minute. All
     * are int, so swapping an hour and a minute compiles silently.
     */
    public PowerLowerBean(int powerSwitch, int startHour, int startMinute, int endHour, int endMinute) {
        this.powerSwitch = powerSwitch;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    @Override
    public String toString() {
        return "PowerLowerBean{" +
                "powerSwitch=" + powerSwitch +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
