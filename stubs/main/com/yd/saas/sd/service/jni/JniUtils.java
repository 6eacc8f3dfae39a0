/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.service.jni.JniUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.service.jni;

/**
 * Device marks the SDK's native library read. The native library is not rebuilt; the marks are
 * empty, which the callers treat as "no value".
 */
public final class JniUtils {

    private JniUtils() {
    }

    public static String readBootmark() {
        return "";
    }

    public static String readUpdatemark() {
        return "";
    }
}
