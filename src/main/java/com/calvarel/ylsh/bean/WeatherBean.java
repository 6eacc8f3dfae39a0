/*
 * Mutable holder that pairs a long timestamp and a city name with one day's weather entry from the
 * network model in NetWeatherBean.
 */
package com.calvarel.ylsh.bean;

import com.calvarel.ylsh.network.bean.NetWeatherBean;

public class WeatherBean {
    private long timeMillis;
    private String cityName;
    /**
     * Holds the nested network object itself, because the constructor and the setter store the
     * reference passed in, so later changes to that object show through here.
     */
    private NetWeatherBean.DayWeatherBean weatherBean;


    public WeatherBean() {

    }

    public WeatherBean(long timeMillis, String cityName, NetWeatherBean.DayWeatherBean weatherBean) {
        this.timeMillis = timeMillis;
        this.cityName = cityName;
        this.weatherBean = weatherBean;
    }


    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public NetWeatherBean.DayWeatherBean getWeatherBean() {
        return weatherBean;
    }

    public void setWeatherBean(NetWeatherBean.DayWeatherBean weatherBean) {
        this.weatherBean = weatherBean;
    }
}
