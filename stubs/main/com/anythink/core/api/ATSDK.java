/*
 * Stand-in for the TopOn / AnyThink ad SDK (com.anythink), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.anythink.core.api;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** SDK-wide settings. init only records the app id; nothing is fetched. */
public final class ATSDK {
    private static final String VERSION_NAME = "stand-in";

    private static volatile String appId;
    private static volatile String channel;
    private static volatile String subChannel;
    private static volatile Map customMap;
    private static volatile boolean networkLogDebug;
    private static volatile ATUserDeviceInfo userDeviceInfo;
    private static final Set<String> deniedDeviceInfo = Collections.synchronizedSet(new HashSet<>());

    private ATSDK() {
    }

    public static void init(Context context, String id, String appKey) {
        appId = id;
    }

    public static boolean isInited() {
        return appId != null;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setSubChannel(String value) {
        subChannel = value;
    }

    public static void initCustomMap(Map map) {
        customMap = map;
    }

    public static void deniedUploadDeviceInfo(String... keys) {
        deniedDeviceInfo.addAll(Arrays.asList(keys));
    }

    public static void setATUserDeviceInfo(ATUserDeviceInfo info) {
        userDeviceInfo = info;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static String getSDKVersionName() {
        return VERSION_NAME;
    }
}
