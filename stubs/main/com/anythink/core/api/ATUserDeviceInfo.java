/*
 * Stand-in for the TopOn / AnyThink ad SDK (com.anythink), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.anythink.core.api;

/** Device ids the host supplies itself when the SDK may not collect them. */
public class ATUserDeviceInfo {
    private String devImei;
    private String devOaid;

    public void setDevImei(String devImei) {
        this.devImei = devImei;
    }

    public void setDevOaid(String devOaid) {
        this.devOaid = devOaid;
    }

    public String getDevImei() {
        return devImei;
    }

    public String getDevOaid() {
        return devOaid;
    }
}
