/*
 * Holds one alarm or medicine reminder as seven ints with get and set pairs; Serializable lets a
 * whole bean travel in an Intent extra or Bundle.
 */
package com.calvarel.ylsh.ble.bean;

import java.io.Serializable;

/**
 * 闹钟/吃药提醒，每条在设备上占 5 字节（见 SettingIssuedUtils.settingAlarmClock）。
 * hour 为 0-23，repeat 为星期重复位（bit0 周一 … bit6 周日，0 为只响一次）。
 */
public class AlarmClockBean implements Serializable {

    /**
     * Setters take any int; keeping values in range, such as the hour, is left to the caller.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    //序号（0-7）
    private int serialId;
    //重复
    private int repeat;

    /**
     * With nothing set, every field is 0: an alarm at 00:00 in slot 0 that rings once.
     */
    public AlarmClockBean() {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getRepeat() {
        return repeat;
    }

    /**
     * Day bits add up: Monday (bit0) plus Wednesday (bit2) is 1 + 4 = 5, and every day is 127.
     */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        return "AlarmClockBean{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", serialId=" + serialId +
                ", repeat=" + repeat +
                '}';
    }
}
