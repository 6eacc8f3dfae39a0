/*
 * Holds one sign-in day: its index, the points and video-ad counts shown as rewards, and whether
 * the day is done. The no-argument and index-only constructors leave both counts at 1 and the day
 * unfinished, and the no-argument one leaves the index at 0. The four-argument constructor sets
 * every field.
 */
package com.calvarel.ylsh.function.points.bean;

/**
 * 签到 bean
 */
public class SignInBean {
    private int index;
    private int pointsAward = 1;
    private int videoTimes = 1;
    private boolean isFinish = false;


    public SignInBean() {
    }

    public SignInBean(int index) {
        this.index = index;
    }

    public SignInBean(int index, int pointsAward, int videoTimes, boolean isFinish) {
        this.index = index;
        this.pointsAward = pointsAward;
        this.videoTimes = videoTimes;
        this.isFinish = isFinish;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPointsAward() {
        return pointsAward;
    }

    public void setPointsAward(int pointsAward) {
        this.pointsAward = pointsAward;
    }

    public int getVideoTimes() {
        return videoTimes;
    }

    public void setVideoTimes(int videoTimes) {
        this.videoTimes = videoTimes;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }
}
