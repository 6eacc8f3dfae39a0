/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.DevicePackagesManager, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed-app list a request carries. YdConfig turns app-list collection off for the app
 * (setEnableCollectAppInstallStatus(false)), so the list is empty.
 */
public final class DevicePackagesManager {

    private DevicePackagesManager() {
    }

    public static List<String> getAppList() {
        return new ArrayList<>();
    }

    public static void handleInitResponse(Object response) {
    }
}
