/*
 * Plain holder with get and set pairs for five location fields and no logic of its own; unset
 * numbers read as 0.0 and the address as null.
 */
package com.calvarel.ylsh.bean;

/**
 * 手机定位信息（保存在SP key_tencent_locataion），用于向设备下发海拔、气压和位置。
 * pressure 单位为 Pa（hPa × 100），altitude 单位为米，经纬度为度。
 */
public class LocationBean {

    private double longitude;
    private double latitude;
    private double altitude;
    /**
     * Kept in pascals, so a reading of 1013.25 hPa is stored as 101325.0.
     */
    private double pressure;
    private String address;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
