/*
 * Serializable holder for custom watch face settings: a face code string plus integer fields for
 * the time's position, colour, what is shown above and below the time, and a background update
 * value. It only stores values; no field is checked or converted here.
 */
package com.calvarel.ylsh.ble.bean;

import java.io.Serializable;

/**
 * 自定义表盘数据
 */
public class CustomizeWatchFaceBean implements Serializable {
    private String faceCode;//表盘代号
    private int timeX;//x位置
    private int timeY;//y位置
    /**
     * A plain int; any packing of colour channels is left to the code that reads it.
     */
    private int color;//颜色
    private int aboveTime;//上面的时间
    private int belowTime;//下面的时间
    private int bgUpdate;//背景更新

    public String getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }

    public int getTimeX() {
        return timeX;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    public int getTimeY() {
        return timeY;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAboveTime() {
        return aboveTime;
    }

    public void setAboveTime(int aboveTime) {
        this.aboveTime = aboveTime;
    }

    public int getBelowTime() {
        return belowTime;
    }

    public void setBelowTime(int belowTime) {
        this.belowTime = belowTime;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;
    }
}
