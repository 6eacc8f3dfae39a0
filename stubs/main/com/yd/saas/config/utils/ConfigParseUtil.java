/*
 * Stand-in for the ad SDK's missing type com.yd.saas.config.utils.ConfigParseUtil, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.config.utils;

/** Parsed server config of the SDK. There is no mediation server, so there is nothing to delete. */
public final class ConfigParseUtil {

    private ConfigParseUtil() {
    }

    public static void delete() {
    }
}
