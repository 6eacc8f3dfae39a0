/*
 * Stand-in for the ad SDK's missing type com.yd.saas.config.utils.OaidUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.config.utils;

/**
 * OAID switch and value. When the host forbids OAID use, YdConfig stores its custom OAID here.
 */
public final class OaidUtils {

    private static boolean isCanUseOAID = true;
    private static String oaid = "";

    private OaidUtils() {
    }

    public static boolean isIsCanUseOAID() {
        return isCanUseOAID;
    }

    public static void setIsCanUseOAID(boolean canUse) {
        isCanUseOAID = canUse;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String value) {
        oaid = value == null ? "" : value;
    }
}
