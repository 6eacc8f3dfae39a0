/*
 * Stand-in for the "wm" ad SDK (com.talnobex.appsdkdex / com.talnobex.common), written for this
 * project: only the members the project calls. Ad networks are not rebuilt: there are no network
 * calls, and every load ends in a no-fill error on the main thread.
 */
package com.talnobex.appsdkdex;

import com.talnobex.common.bean.WMLocation;

/**
 * What device data the host lets the SDK use. By default the SDK may use everything and collects
 * data itself (a null value means "collect it yourself").
 */
public abstract class WMCustomPrivateController {
    public boolean isCanUseLocation() {
        return true;
    }

    public WMLocation getLocation() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getDevMacAddress() {
        return null;
    }

    public boolean isCanUseNetworkState() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
