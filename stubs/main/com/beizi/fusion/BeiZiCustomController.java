/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.beizi.fusion;

/**
 * What device data the host lets the SDK use. By default the SDK may use everything and collects
 * ids itself (a null id means "collect it yourself").
 */
public abstract class BeiZiCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseGaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public String getOaidVersion() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }
}
