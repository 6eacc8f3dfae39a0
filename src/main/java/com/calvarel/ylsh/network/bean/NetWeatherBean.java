/*
 * Wraps the daily forecast. Gson fills list from the list key, and each DayWeatherBean is one day
 * with its date text, a weather code, an icon code, temperatures and pressure. The single-day
 * current answer parses into the same DayWeatherBean shape, so a change to its fields affects both
 * endpoints. Number fields are primitives, so a missing key reads as 0 instead of null.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Seven-day forecast (weather/get_daily_weather). The first entry is today. One day on its own is
 * the answer of weather/get_current_weather.
 */
public class NetWeatherBean {

    /**
     * Null if the key is absent; since index 0 is today, check the size before reading it.
     */
    @SerializedName("list")
    private List<DayWeatherBean> list;

    public List<DayWeatherBean> getList() {
        return list;
    }

    public void setList(List<DayWeatherBean> list) {
        this.list = list;
    }

    /**
     * One day of weather. Temperatures are in degrees Celsius and the sea-level pressure in hPa,
     * 0 when unknown.
     */
    public static class DayWeatherBean {
        /**
         * date : 2026-12-14
         * data_time : 2026-12-14 00:00:00
         * weather_code : 1
         * icon : 01d
         * temperature : 12
         * temp_min : 8.5
         * temp_max : 14.2
         * sea_level : 1013
         */

        @SerializedName("date")
        private String date;
        /**
         * The day's start as text in yyyy-MM-dd HH:mm:ss form (00:00:00 in the sample); date
         * carries the same day without the time.
         */
        @SerializedName("data_time")
        private String dataTime;
        /**
         * An int code from the server; a missing key also reads as 0, so a sent 0 and an absent
         * value look the same.
         */
        @SerializedName("weather_code")
        private int weatherCode;
        @SerializedName("icon")
        private String icon;
        /**
         * Whole degrees, while the min and max below keep decimals such as 8.5 and 14.2.
         */
        @SerializedName("temperature")
        private int temperature;
        @SerializedName("temp_min")
        private double tempMin;
        @SerializedName("temp_max")
        private double tempMax;
        /**
         * Check for 0 before showing it, since an unknown value arrives as 0 rather than null; the
         * sample gives 1013.
         */
        @SerializedName("sea_level")
        private double seaLevel;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDataTime() {
            return dataTime;
        }

        public void setDataTime(String dataTime) {
            this.dataTime = dataTime;
        }

        public int getWeatherCode() {
            return weatherCode;
        }

        public void setWeatherCode(int weatherCode) {
            this.weatherCode = weatherCode;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public double getTempMin() {
            return tempMin;
        }

        public void setTempMin(double tempMin) {
            this.tempMin = tempMin;
        }

        public double getTempMax() {
            return tempMax;
        }

        public void setTempMax(double tempMax) {
            this.tempMax = tempMax;
        }

        public double getSeaLevel() {
            return seaLevel;
        }

        public void setSeaLevel(double seaLevel) {
            this.seaLevel = seaLevel;
        }
    }
}
