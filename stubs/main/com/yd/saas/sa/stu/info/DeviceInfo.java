/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.info.DeviceInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.info;

import android.os.Build;

import com.yd.saas.config.utils.DeviceUtil;

/**
 * Device facts the Stars SDK reports. The hashed device marks (m1r, m2r) are not collected: they
 * are empty.
 */
public final class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsv() {
        return Build.VERSION.RELEASE;
    }

    public String getM1r() {
        return "";
    }

    public String getM2r() {
        return "";
    }

    public String getUserAgent() {
        DeviceUtil.initUserAgent();
        return DeviceUtil.userAgent;
    }

    /** 1 phone. */
    public int getDeviceType() {
        return 1;
    }
}
