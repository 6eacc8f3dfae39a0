/*
 * Gson model for a report reply: six int fields and an affect_position list, all mapped through
 * @SerializedName. Several keys repeat ones used in AdvertConfigBean's limit rules.
 */
package com.brirolor.advert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertReportBean {

    /**
     * Read as an int, not a boolean, so a JSON true or false fails parsing, and a missing key
     * reads back as 0.
     */
    @SerializedName("is_limit")
    private int isLimit;

    @SerializedName("total")
    private int total;

    @SerializedName("hide_time")
    private int hideTime;

    @SerializedName("is_logout")
    private int isLogout;

    @SerializedName("next_time")
    private int nextTime;

    @SerializedName("type_id")
    private int typeId;

    /**
     * Elements are read as Strings, so numeric entries arrive as text. A missing key leaves the
     * list null, not empty.
     */
    @SerializedName("affect_position")
    private List<String> affectPosition;


    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getHideTime() {
        return hideTime;
    }

    public void setHideTime(int hideTime) {
        this.hideTime = hideTime;
    }

    public int getIsLogout() {
        return isLogout;
    }

    public void setIsLogout(int isLogout) {
        this.isLogout = isLogout;
    }

    public int getNextTime() {
        return nextTime;
    }

    public void setNextTime(int nextTime) {
        this.nextTime = nextTime;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public List<String> getAffectPosition() {
        return affectPosition;
    }

    public void setAffectPosition(List<String> affectPosition) {
        this.affectPosition = affectPosition;
    }
}
