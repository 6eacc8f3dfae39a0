/*
 * Parses the remote configuration JSON into public fields: two integer switches, two id strings,
 * two string lists and two maps. fromJson is the entry point. It fills a fresh instance through
 * setters and direct list appends, using defaults for anything absent. The plain getters and
 * setters then expose the result.
 */
package com.yd.saas.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfig {

    // 模块开关
    public int rtaStatus;
    public int crashCollectEnable;

    // 基本参数
    public String eAppId;
    public String uid;

    /**
     * The lists start empty rather than null, so callers get an empty list when the JSON lacks the
     * array; the maps stay null when their object is absent.
     */
    public List appList = new ArrayList();

    public List realTimeEvents = new ArrayList();

    public Map ecs;
    public Map ext;

    /**
     * A null input yields null rather than an empty config, so callers must check the result
     * before use.
     */
    public static RemoteConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        RemoteConfig config = new RemoteConfig();

        try {
            // 解析基本字段
            config.setRtaStatus(jsonObject.optInt("rtaStatus", 0));
            config.setCrashCollectEnable(jsonObject.optInt("crashCollectEnable", 0));
            config.setEAppId(jsonObject.optString("eAppId", ""));
            config.setUid(jsonObject.optString("uid", ""));

            // 解析 appList 数组
            JSONArray appListArray = jsonObject.optJSONArray("appList");
            if (appListArray != null) {
                for (int i = 0; i < appListArray.length(); i++) {
                    // The null fallback lets the check below skip indexes that hold no value, so
                    // no nulls enter the list.
                    String app = appListArray.optString(i, null);
                    if (app != null) {
                        config.appList.add(app);
                    }
                }
            }

            // 解析 realTimeEvents 数组
            JSONArray realTimeArray = jsonObject.optJSONArray("realTimeEvent");
            // The array is read from the singular key realTimeEvent but stored in realTimeEvents.
            if (realTimeArray != null) {
                for (int j = 0; j < realTimeArray.length(); j++) {
                    String realTimeValue = realTimeArray.optString(j, null);
                    if (realTimeValue != null) {
                        config.realTimeEvents.add(realTimeValue);
                    }
                }
            }

            // 解析 ecs 对象
            JSONObject ecsJson = jsonObject.optJSONObject("ecs");
            if (ecsJson != null) {
                Map ecsMap = new HashMap();
                Iterator<String> keys = ecsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each ecs entry is stored as an Integer, and a value that is not a number
                    // becomes 0, e.g. {"a":"x"} maps a to 0.
                    int value = ecsJson.optInt(key, 0);
                    ecsMap.put(key, value);
                }
                config.setEcs(ecsMap);
            }

            // 解析 ext 对象（Map<String, String>）
            JSONObject extJson = jsonObject.optJSONObject("ext");
            if (extJson != null) {
                Map extMap = new HashMap();
                Iterator<String> extKeys = extJson.keys();
                while (extKeys.hasNext()) {
                    String extKey = extKeys.next();
                    // Each ext value is kept as a String, with "" when no value is found for the
                    // key.
                    String extValue = extJson.optString(extKey, "");
                    extMap.put(extKey, extValue);
                }
                config.setExt(extMap);
            }

        } catch (Exception e) {
            // 异常处理，返回已解析的部分数据
        }

        // Returned even if parsing stopped partway; fields set before the exception keep their
        // values and the rest keep their defaults.
        return config;
    }

    public List getAppList() {
        return appList;
    }

    public void setCrashCollectEnable(int crashCollectEnable) {
        this.crashCollectEnable = crashCollectEnable;
    }

    public void setEAppId(String eAppId) {
        this.eAppId = eAppId;
    }

    public void setEcs(Map Ecs) {
        this.ecs = Ecs;
    }

    public int getCrashCollectEnable() {
        return crashCollectEnable;
    }

    public void setRtaStatus(int rtaStatus) {
        this.rtaStatus = rtaStatus;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setExt(Map ext) {
        this.ext = ext;
    }

    public String getEAppId() {
        return eAppId;
    }

    public Map getExt() {
        return ext;
    }

    public List getRealTimeEvents() {
        return realTimeEvents;
    }

    public int getRtaStatus() {
        return rtaStatus;
    }

    public String getUid() {
        return uid;
    }
}
