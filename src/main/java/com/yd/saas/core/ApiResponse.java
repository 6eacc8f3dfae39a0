/*
 * Parses the top-level API JSON into code, message and the nested AdResponse. A null object gives
 * null, and missing keys keep the defaults 0 and "". Any exception during parsing is swallowed,
 * and the fields set before it are kept.
 */
package com.yd.saas.core;

import org.json.JSONObject;

public class ApiResponse {
    public int code = 0;
    public String message = "";
    public AdResponse data;

    public static ApiResponse fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ApiResponse resp = new ApiResponse();
        try {
            resp.code = obj.optInt("code", resp.code);
            resp.message = obj.optString("message", resp.message);
            resp.data = AdResponse.fromJson(obj.optJSONObject("data"));
        } catch (Exception ignored) {
        }
        return resp;
    }

    public AdResponse getData() {
        return data;
    }
}
