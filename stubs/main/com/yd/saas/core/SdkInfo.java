/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.SdkInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

/** The SDK part of a request, filled by RequestFactory. */
public class SdkInfo extends SessionInfo {

    public void setSession(String session) {
        this.session = session;
    }

    public void setSessionTs(long sessionTs) {
        this.sessionTs = sessionTs;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
