/*
 * Holds one per-minute sleep sample as two plain ints, a minute offset and a mode value, with
 * getters and setters; it is Serializable so it can be passed whole between components.
 */
package com.calvarel.ylsh.databaseMoudle.sleep;

import java.io.Serializable;

public class DayMinuteSleepEntity implements Serializable {

    /**
     * 时间 单位：分钟
     */
    private int timeOffset;
    /**
     * 睡眠模式，深睡,浅睡，/清醒
     */
    private int mode;

    public DayMinuteSleepEntity() {
    }

    /**
     * Stores both values as given, with no range check on either.
     */
    public DayMinuteSleepEntity(int timeOffset, int mode) {
        this.timeOffset = timeOffset;
        this.mode = mode;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "DayMinuteSleepEntity{" +
                "timeOffset=" + timeOffset +
                ", mode=" + mode +
                '}';
    }
}
