/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.SessionInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import org.json.JSONObject;

/** The SDK part of a bid request: session id, session start and SDK version. */
public class SessionInfo {

    protected String session;
    protected long sessionTs;
    protected String sdkVersion;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("session", session);
            json.put("sessionTs", sessionTs);
            json.put("sdkVersion", sdkVersion);
        } catch (Exception ignored) {
        }
        return json;
    }
}
