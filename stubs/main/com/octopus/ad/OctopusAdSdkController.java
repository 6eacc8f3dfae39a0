/*
 * Stand-in for the Octopus ad SDK (com.octopus.ad), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.octopus.ad;

/**
 * What device data the host lets the SDK use. By default the SDK may use everything and collects
 * ids itself (a null id means "collect it yourself").
 */
public abstract class OctopusAdSdkController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanShake() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }
}
