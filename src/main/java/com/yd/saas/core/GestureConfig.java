/*
 * Reads four gesture strings from a JSON object under "sld"-prefixed keys into public fields that
 * default to empty strings.
 */
package com.yd.saas.core;

import org.json.JSONObject;

public class GestureConfig {

    public String click = "";

    public String slide = "";

    public String shake = "";

    public String twist = "";

    public static GestureConfig parse(JSONObject jsonObject) {
        if (null == jsonObject) return null;
        GestureConfig config = new GestureConfig();
        try {
            // A missing key leaves the field's empty-string default, so a parsed config never
            // holds null fields, while a null object yields null rather than an empty config.
            config.click = jsonObject.optString("sldClick", config.click);
            config.slide = jsonObject.optString("sldSlide", config.slide);
            config.shake = jsonObject.optString("sldShake", config.shake);
            config.twist = jsonObject.optString("sldTwist", config.twist);
        } catch (Exception ignore) {
        }
        return config;
    }

    public String getClick() {
        return click;
    }

    public String getShake() {
        return shake;
    }
}
