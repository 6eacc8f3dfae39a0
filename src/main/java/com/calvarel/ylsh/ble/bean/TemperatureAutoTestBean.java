/*
 * Holds the automatic temperature test settings as plain ints: a switch, a cycle length in
 * minutes, and a daily start and end time in hours and minutes. No value is checked or converted
 * here.
 */
package com.calvarel.ylsh.ble.bean;

/**
 * 体温自动测量设置：开关、测量周期（分钟）和起止时间。
 */
public class TemperatureAutoTestBean {

    //开关 0 关 1 开
    private int powerSwitch;
    //测量周期（分钟）
    private int cycle;
    //开始时间
    private int startHour;
    private int startMinute;
    //结束时间
    private int endHour;
    private int endMinute;

    /**
     * All fields default to 0, including cycle.
     */
    public TemperatureAutoTestBean() {
    }

    /**
     * This constructor does not take cycle, so cycle stays 0 until setCycle is called. Building a
     * complete setting therefore needs that extra step.
     */
    public TemperatureAutoTestBean(int powerSwitch, int startHour, int startMinute, int endHour, int endMinute) {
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

    /**
     * Returns 0 for an instance built by either constructor unless setCycle has been called.
     */
    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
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
        return "TemperatureAutoTestBean{" +
                "powerSwitch=" + powerSwitch +
                ", cycle=" + cycle +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
