/*
 * One split of a workout, stored in SportDataBean.paceList. Because time is the cumulative
 * duration at the end of the split, a split's own duration is its time minus the previous entry's
 * time: for example, 740 − 360 = 380 s for the second kilometre.
 */
package com.brirolor.sportmodule.database.converter.bean;

import java.io.Serializable;

/**
 * 配速：每公里（英制时每英里）一条。distance 是第几公里（英里），pace 是这一段的配速(分钟/公里或分钟/英里)，
 * time 是跑完这一段时的运动时长(s)。最后不足一公里（英里）的一段 complete 为 false。
 */
public class SportPaceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int distance;
    private double pace;
    private long time;
    /**
     * Only the trailing partial split is false, and its pace comes from less than a full unit of
     * distance.
     */
    private boolean complete;

    public SportPaceBean() {
    }

    public SportPaceBean(int distance, double pace, long time, boolean complete) {
        this.distance = distance;
        this.pace = pace;
        this.time = time;
        this.complete = complete;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
