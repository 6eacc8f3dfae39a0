/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), written for this project: only the members
 * the project calls. Ad networks are not rebuilt: there are no network calls, and every load ends
 * in a no-fill error on the main thread.
 */
package com.qumeng.advlib.core;

/**
 * What device data the host lets the SDK use. By default the SDK may use everything and collects
 * ids itself (a null id means "collect it yourself").
 */
public abstract class QMCustomControl {
    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevImsi() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
