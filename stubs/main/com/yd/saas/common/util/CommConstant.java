/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.util.CommConstant, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.util;

/**
 * Shared constants of the SDK.
 */
public final class CommConstant {

    private CommConstant() {
    }

    /** A log tag for a network's class, e.g. "YdSDK-WM-WMVideoAdapter". */
    public static String getClassTag(String network, Class<?> cls) {
        return "YdSDK-" + network + "-" + (cls == null ? "" : cls.getSimpleName());
    }
}
