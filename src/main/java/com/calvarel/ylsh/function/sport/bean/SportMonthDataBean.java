package com.calvarel.ylsh.function.sport.bean;

/**
 * One month's totals of a sport mode's records: how many workouts and their distance in metres.
 */
public class SportMonthDataBean {

    private int times;
    private double distance;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
