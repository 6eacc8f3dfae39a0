/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core;

import android.content.Context;

/** SDK entry: init records the configuration; adConfig() is there from init on. */
public final class AdSdk {
    private static final String VERSION_NAME = "stand-in";
    private static volatile HRConfig config;
    private static volatile AdConfig adConfig;

    private AdSdk() {
    }

    public static void init(Context context, HRConfig hrConfig) {
        config = hrConfig;
        if (adConfig == null) {
            adConfig = new AdConfig();
        }
    }

    /** The run-time settings, or null before init. */
    public static AdConfig adConfig() {
        return adConfig;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
