/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.info.StatisticsUtil, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.info;

import java.net.URLEncoder;

/**
 * Switch and helpers of the Stars statistics. The statistics went to the ad service, which is not
 * rebuilt: they are off.
 */
public final class StatisticsUtil {

    private StatisticsUtil() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
