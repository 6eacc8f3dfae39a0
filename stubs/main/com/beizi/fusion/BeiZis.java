/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.beizi.fusion;

import android.content.Context;

public final class BeiZis {
    private static final String SDK_VERSION = "stand-in";
    private static volatile String appId;
    private static volatile BeiZiCustomController controller;

    private BeiZis() {
    }

    public static void init(Context context, String id, BeiZiCustomController customController) {
        appId = id;
        controller = customController;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
