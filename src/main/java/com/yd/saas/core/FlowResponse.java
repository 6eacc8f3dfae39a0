/*
 * Parses a server reply into a code, a message and a nested FlowInfo. Absent keys keep 0 and the
 * empty string, and a null JSON object returns null.
 */
package com.yd.saas.core;

import org.json.JSONObject;

public class FlowResponse {

    public int code = 0;
    public String message = "";
    public FlowInfo data;

    public static FlowResponse parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        FlowResponse resp = new FlowResponse();
        try {
            resp.code = json.optInt("code", resp.code);
            resp.message = json.optString("message", resp.message);
            // An absent data object still yields a FlowInfo with default fields, since
            // FlowInfo.parse catches the failure from its null argument.
            resp.data = FlowInfo.parse(json.optJSONObject("data"));
        } catch (Exception ignored) {
            // ignore
        }

        return resp;
    }

    public FlowInfo getData() {
        return data;
    }
}
