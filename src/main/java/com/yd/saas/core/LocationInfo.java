/*
 * Holds an optional latitude and longitude and writes them to JSON as "lat" and "lon". An unset
 * value is written as JSON null, so both keys are present.
 */
package com.yd.saas.core;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo {

    ///lat 纬度
    public Double latitude;
    /// lon 经度
    public Double longitude;

    public JSONObject toJson() {
        try {
            JSONObject userJson = new JSONObject();
            userJson.put("lat",latitude==null? JSONObject.NULL:latitude);
            userJson.put("lon",longitude==null? JSONObject.NULL:longitude);
            return userJson;
        } catch (JSONException e) {
            // org.json rejects NaN or infinite doubles, so such a coordinate leads here and gives
            // an empty object without either key.
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
