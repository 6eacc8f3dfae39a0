package com.brirolor.sportmodule.database.converter.bean;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

/**
 * 轨迹点：一次定位的经纬度、海拔和运动时长(s)。
 * A workout's route is a list of segments (one per stretch between start/continue and pause), each a
 * list of these points; it is stored with the record and drawn on the summary map.
 */
public class SportPathLineBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;
    private double altitude;
    private long time;

    public SportPathLineBean() {
    }

    public SportPathLineBean(double latitude, double longitude, double altitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 地图坐标（纬度，经度）
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
