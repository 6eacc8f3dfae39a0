/*
 * Stand-in for the ad SDK's missing type com.yd.saas.config.utils.SPUtil, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.config.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preference store.
 */
public final class SPUtil {

    private static final String NAME = "yd_saas_sp";
    private static final SPUtil INSTANCE = new SPUtil();
    private SharedPreferences preferences;

    private SPUtil() {
    }

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null && preferences == null) {
            preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }
}
