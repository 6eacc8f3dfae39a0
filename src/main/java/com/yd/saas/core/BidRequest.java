/*
 * Holds the parts of one bid request in public fields and turns them into an org.json object on
 * demand. Callers fill the fields directly or through the setters, then call toJson; each nested
 * part supplies its own toJson output.
 */
package com.yd.saas.core;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidRequest {

    // 请求唯一标识
    public String requestId = "";

    // 请求时间戳
    public long timestamp = 0;

    // 广告数量
    public int count = 0;

    // 应用信息
    public AppInfo app;

    // 广告位信息
    public List<AdReportInfo> imp;

    // 用户信息
    public UserInfo2 user;

    // 设备信息
    public DeviceInfo device;

    // SDK信息
    public SessionInfo sdkInfo;

    // 扩展字段
    public Map<String, Object> ext;

    /**
     * Builds a new JSONObject on every call. requestId, timestamp and count are always written,
     * while app, user, device and sdkInfo are written only when non-null, so the receiver sees a
     * missing key rather than JSON null. A JSONException is printed, and the partly filled object
     * is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("requestId", requestId);
            json.put("timestamp", timestamp);
            json.put("count", count);

            if (app != null) {
                json.put("app", app.toJson());
            }

            // A null or empty list leaves out the "imp" key. Null entries in a non-empty list are
            // skipped, so a two-item list with one null gives a one-element array.
            if (this.imp != null && !this.imp.isEmpty()) {
                JSONArray impArray = new JSONArray();
                for (AdReportInfo adInfo : this.imp) {
                    if (adInfo != null) {
                        impArray.put(adInfo.toJson());
                    }
                }
                json.put("imp", impArray);
            }

            if (user != null) {
                json.put("user", user.toJson());
            }

            if (device != null) {
                json.put("device", device.toJson());
            }

            if (sdkInfo != null) {
                json.put("sdkInfo", sdkInfo.toJson());
            }

            // An empty map is treated like a null one, and "ext" is omitted. Otherwise each value
            // is copied into a fresh object through JSONObject.put.
            if (ext != null && !ext.isEmpty()) {
                JSONObject extJson = new JSONObject();
                for (Map.Entry<String, Object> entry : ext.entrySet()) {
                    extJson.put(entry.getKey(), entry.getValue());
                }
                json.put("ext", extJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void setSdkInfo(SessionInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setUser(UserInfo2 user) {
        this.user = user;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }


    public void setImp(List<AdReportInfo> imp) {
        this.imp = imp;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }
}
