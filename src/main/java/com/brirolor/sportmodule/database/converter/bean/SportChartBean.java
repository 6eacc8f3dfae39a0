/*
 * One sample of a workout chart curve, pairing a point in the workout's duration with a value;
 * SportDataBean keeps four lists of these, and both constructors fill the same two fields.
 */
package com.brirolor.sportmodule.database.converter.bean;

import java.io.Serializable;

/**
 * 折线图的一个采样点：time 是运动时长(s)，value 是该时刻的值。
 * 步频曲线存累计步数，步幅曲线存步幅(cm)，海拔曲线存海拔(m)，速度曲线存速度(km/h)。
 */
public class SportChartBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private long time;
    /**
     * Stored as float, so a cumulative step count above 16,777,216 can no longer be held to the
     * exact step.
     */
    private float value;

    public SportChartBean() {
    }

    public SportChartBean(long time, float value) {
        this.time = time;
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
