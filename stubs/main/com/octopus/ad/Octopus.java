/*
 * Stand-in for the Octopus ad SDK (com.octopus.ad), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.octopus.ad;

import android.content.Context;

public final class Octopus {
    private static final String SDK_VERSION = "stand-in";
    private static volatile String appId;
    private static volatile OctopusAdSdkController controller;
    private static volatile boolean downloadDirect;

    private Octopus() {
    }

    public static void init(Context context, String id, OctopusAdSdkController sdkController) {
        appId = id;
        controller = sdkController;
    }

    public static void setIsDownloadDirect(boolean direct) {
        downloadDirect = direct;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
