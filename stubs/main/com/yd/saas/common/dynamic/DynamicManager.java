/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.dynamic.DynamicManager, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.dynamic;

import android.content.Context;

/** Holds the plugin update state of the process. */
public final class DynamicManager {

    private static DynamicManager instance;
    private final DynamicResultCollector resultCollector = new DynamicResultCollector();

    private DynamicManager() {
    }

    public static synchronized DynamicManager getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new DynamicManager();
        }
        return instance;
    }

    public DynamicResultCollector getResultCollector() {
        return resultCollector;
    }
}
