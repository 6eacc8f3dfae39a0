/*
 * Collects device and request identifiers, an optional location and an app list, then serialises
 * them into one JSON object. Fields can be set directly or through the void setters, in any order,
 * before toJson is called.
 */
package com.yd.saas.core;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备请求体类
 */
public class DeviceRequestBody {
    public String requestId;
    public String appId;
    public String androidId;
    public String oaid;
    public String ua;
    public String sdkVersion;
    public String uid;
    public int simStatus;
    public GeoLocation geo;
    /**
     * Raw List: toJson places its elements of any type into the JSON array as they are.
     */
    public List appList;
    
    public DeviceRequestBody() {
    }
    
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    
    public void setAppId(String appId) {
        this.appId = appId;
    }
    
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }
    
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
    
    public void setUa(String ua) {
        this.ua = ua;
    }
    
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public void setSimStatus(int simStatus) {
        this.simStatus = simStatus;
    }
    
    public void setGeo(GeoLocation geo) {
        this.geo = geo;
    }
    
    public void setAppList(List appList) {
        this.appList = appList;
    }

    /**
     * Null strings become "", so every string key is present in the output; sdkVersion is written
     * under the shorter key "sdkVer". Geo and appList are written as JSONObject.NULL when unset
     * rather than left out.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("requestId", requestId != null ? requestId : "");
            json.put("appId", appId != null ? appId : "");
            json.put("androidId", androidId != null ? androidId : "");
            json.put("oaid", oaid != null ? oaid : "");
            json.put("ua", ua != null ? ua : "");
            json.put("sdkVer", sdkVersion != null ? sdkVersion : "");
            json.put("uid", uid != null ? uid : "");
            json.put("simStatus", simStatus);
            
            // geo 对象
            json.put("geo", geo != null ? geo.toJson() : JSONObject.NULL);
            
            // appList 数组
            if (appList != null) {
                JSONArray appListArray = new JSONArray();
                // Each element is put as it is; an empty list yields an empty array, not NULL.
                for (Object app : appList) {
                    appListArray.put(app);
                }
                json.put("appList", appListArray);
            } else {
                json.put("appList", JSONObject.NULL);
            }
            
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
