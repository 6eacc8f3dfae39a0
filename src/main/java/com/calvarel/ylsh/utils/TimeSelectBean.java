/*
 * Holds a selected time as an am flag, an hour and minutes, and renders it for display. toString
 * prints 下午 when am is 1 and 上午 for any other value, and zero-pads hour and minutes below 10. For
 * example, (0, 9, 5) gives "上午 09:05".
 */
package com.calvarel.ylsh.utils;

import java.io.Serializable;

public class TimeSelectBean implements Serializable {
    private int am;
    private int hour;
    private int minutes;

    public TimeSelectBean(int am, int hour, int minutes) {
        this.am = am;
        this.hour = hour;
        this.minutes = minutes;
    }

    public int getAm() {
        return am;
    }

    public void setAm(int am) {
        this.am = am;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public String toString() {


        String selectHour = hour>9?hour+"":"0"+hour;
        String selectMinute = minutes>9?minutes+"":"0"+minutes;

        StringBuilder sb = new StringBuilder();
        sb.append(am==1?"下午":"上午")
                .append(" ")
                .append(selectHour)
                .append(":")
                .append(selectMinute);


        return sb.toString();
    }
}
