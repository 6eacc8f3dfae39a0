/*
 * Holds one workout record as Gson builds it from the history answer. Each field is bound to its
 * JSON key by @SerializedName, so a Java field can be renamed without changing what is read or
 * sent. There are no checks: a key missing from the JSON leaves a number at 0 and a string at
 * null.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One workout stored on the server (sport_device/get_history), as sport_device/add uploaded it.
 */
public class WorkoutBean {

    /**
     * sport_type : 1
     * insert_time : start time in seconds
     * duration : 1800
     * calorie : 120
     * distance : "2350.00", metres as text with decimals
     * bpm_list : "[80,90]"
     */

    @SerializedName("sport_type")
    private int sport_type;
    /**
     * The Java name differs from the key "insert_time"; the annotation keeps them matched. It is a
     * long, so seconds far past the int range still fit.
     */
    @SerializedName("insert_time")
    private long insertTime;
    @SerializedName("duration")
    private int duration;
    @SerializedName("calorie")
    private int calorie;
    /**
     * Kept as text, so a caller must parse it before doing any arithmetic. It is null when the key
     * is absent.
     */
    @SerializedName("distance")
    private String distance;
    /**
     * The JSON array arrives as one string, not as a list. A caller must parse it again to get the
     * separate values.
     */
    @SerializedName("bpm_list")
    private String bpm_list;

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBpm_list() {
        return bpm_list;
    }

    public void setBpm_list(String bpm_list) {
        this.bpm_list = bpm_list;
    }
}
