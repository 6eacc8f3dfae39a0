/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.service.jni.StringProvider, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.service.jni;

/**
 * Addresses and keys of the FlowNet ad service, which came from the SDK's native library. The
 * service is not rebuilt, so every value is empty (no request leaves the device).
 */
public final class StringProvider {

    private StringProvider() {
    }

    /** Base URL of the ad service. */
    public static String a() {
        return "";
    }

    /** SDK token. */
    public static String b() {
        return "";
    }

    /** Init path. */
    public static String c() {
        return "";
    }

    /** Request encryption key. */
    public static String d() {
        return "";
    }

    /** Ad path. */
    public static String e() {
        return "";
    }

    /** RTA path. */
    public static String f() {
        return "";
    }

    /** Event report URL. */
    public static String g() {
        return "";
    }
}
