/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.AdTrackInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import org.json.JSONObject;

/** One conversion-tracking entry of a flow response, kept as given. */
public class AdTrackInfo {

    private final JSONObject json;

    private AdTrackInfo(JSONObject json) {
        this.json = json;
    }

    public static AdTrackInfo parse(JSONObject json) {
        return new AdTrackInfo(json == null ? new JSONObject() : json);
    }

    public JSONObject toJson() {
        return json;
    }
}
