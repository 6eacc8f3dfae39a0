/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.dynamic.PluginUpdateEngine, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.dynamic;

import android.content.Context;

import org.json.JSONArray;

/**
 * Asks the ad service for the SDK's plugins. The service is not rebuilt: there is no plugin list
 * (null) and no plugin content.
 */
public final class PluginUpdateEngine {

    private PluginUpdateEngine() {
    }

    public static JSONArray requestPluginList(Context context) {
        return null;
    }

    public static String requestPluginContent(int key, String contentKey) {
        return null;
    }
}
