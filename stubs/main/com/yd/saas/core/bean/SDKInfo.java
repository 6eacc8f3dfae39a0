/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.bean.SDKInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core.bean;

/** Version of the SDK that initialised Stars. */
public class SDKInfo {

    private final String versionName;

    public SDKInfo(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
