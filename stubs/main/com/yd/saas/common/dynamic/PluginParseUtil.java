/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.dynamic.PluginParseUtil, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.dynamic;

import android.content.Context;

/**
 * Stores and loads SDK plugin code. Loading code from the ad service is not rebuilt: every load
 * fails.
 */
public final class PluginParseUtil {

    private PluginParseUtil() {
    }

    public static PluginInfo parseAndPersistContent(Context context, String content, PluginInfo info) {
        throw new UnsupportedOperationException("plugins are not supported");
    }

    public static void loadPlugin(Context context, PluginInfo info) {
        throw new UnsupportedOperationException("plugins are not supported");
    }

    public static void loadExists(Context context, PluginInfo info) {
        throw new UnsupportedOperationException("plugins are not supported");
    }
}
