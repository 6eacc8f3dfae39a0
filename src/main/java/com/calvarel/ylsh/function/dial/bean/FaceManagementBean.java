/*
 * Holds the state of a watch-face management screen: a list of preview entries, the selected
 * index, a custom slot index and the settings for the time overlay (position, text color, flags
 * and three small integer options). Every field has a default, so a new instance can be used
 * before any setter is called. The list object is created once and kept, and setDataList replaces
 * its contents rather than the reference, so a list obtained earlier from getDataList sees later
 * replacements.
 */
package com.calvarel.ylsh.function.dial.bean;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class FaceManagementBean {

    /**
     * This list belongs to the bean for its whole life; getDataList returns this same live list,
     * so a caller that modifies the result changes the bean's contents.
     */
    private List<PreviewImage> dataList = new ArrayList<>();
    private int selectPosition = 0;
    /**
     * The default of -1 lies outside the list indices, which start at 0.
     */
    private int customPosition = -1;
    /**
     * The time overlay position defaults to (20, 20); the bean applies no range check to either
     * coordinate.
     */
    private int timeX = 20;
    private int timeY = 20;
    /**
     * Holds a packed ARGB int as used by android.graphics.Color, white by default.
     */
    private int timeTextColor = Color.WHITE;
    private int bgUpdate = 2;
    private int aboveTime = 1;
    private int belowTime = 4;
    private boolean isBaseColor = true;
    private boolean isLastPush = false;

    public List<PreviewImage> getDataList() {
        return dataList;
    }

    /**
     * Clears the existing list and refills it instead of storing the argument, so later changes to
     * the caller's list do not reach the bean; passing null makes addAll throw a
     * NullPointerException after the list has already been cleared.
     */
    public void setDataList(List<PreviewImage> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getCustomPosition() {
        return customPosition;
    }

    public void setCustomPosition(int customPosition) {
        this.customPosition = customPosition;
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

    public int getTimeTextColor() {
        return timeTextColor;
    }

    public void setTimeTextColor(int timeTextColor) {
        this.timeTextColor = timeTextColor;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;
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

    public boolean isBaseColor() {
        return isBaseColor;
    }

    public void setBaseColor(boolean baseColor) {
        isBaseColor = baseColor;
    }

    public boolean isLastPush() {
        return isLastPush;
    }

    public void setLastPush(boolean lastPush) {
        isLastPush = lastPush;
    }

    /**
     * One entry of the preview list; each constructor sets either a title or an integer id, and
     * the other field keeps its default of an empty string or 0.
     */
    public static class PreviewImage {
        private int defaultCustomId = 0;
        private String dialTitle = "";

        public PreviewImage() {
        }

        public PreviewImage(String dialTitle) {
            this.dialTitle = dialTitle;
        }

        public PreviewImage(int defaultCustomId) {
            this.defaultCustomId = defaultCustomId;
        }

        public int getDefaultCustomId() {
            return defaultCustomId;
        }

        public void setDefaultCustomId(int defaultCustomId) {
            this.defaultCustomId = defaultCustomId;
        }

        public String getDialTitle() {
            return dialTitle;
        }

        public void setDialTitle(String dialTitle) {
            this.dialTitle = dialTitle;
        }
    }
}
