/*
 * Turns a JSON object into a response with a numeric code, a message and an optional RemoteConfig
 * built from the nested data object. A null input yields null, and missing keys keep the defaults
 * 0 and empty string.
 */
package com.yd.saas.core;

import org.json.JSONObject;

/**
 * 通用 API 响应包装 — 解析 {@code {"code":…, "message":…, "data":…}} 格式。
 */
public class ApiResponse2 {

    public int code = 0;
    public String message = "";
    public RemoteConfig data;

    public static ApiResponse2 parse(JSONObject json) {
        if (json == null) return null;
        ApiResponse2 response = new ApiResponse2();
        // Any exception is swallowed, so the caller may get a response that is only partly filled.
        try {
            response.code = json.optInt("code", response.code);
            response.message = json.optString("message", response.message);
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                response.data = RemoteConfig.fromJson(dataJson);
            }
        } catch (Exception ignored) {
        }
        return response;
    }

    public RemoteConfig getData() {
        return data;
    }
}
