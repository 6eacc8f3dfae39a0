/*
 * Holds five app-identity strings, each settable directly or through its setter, and serializes
 * them into a flat JSON object keyed by field name.
 */
package com.yd.saas.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息类
 * 封装应用的基本信息：包名、版本、名称等
 */
public class AppInfo {

    public String bundle;       // 包名

    public String appVersion;   // 版本名

    public String appName;      // 应用名称

    public String channelId;    // 渠道ID

    public String appId;

    /**
     * 转换为JSON
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // A null field is written as an empty string, so on success the object carries all
            // five keys; if a put fails, an empty object is returned instead of throwing.
            json.put("appId", appId != null ? appId : "");
            json.put("appName", appName != null ? appName : "");
            json.put("bundle", bundle != null ? bundle : "");
            json.put("appVersion", appVersion != null ? appVersion : "");
            json.put("channelId", channelId != null ? channelId : "");
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
