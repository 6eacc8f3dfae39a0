/*
 * Enumerates the five ad slot formats. Each one pairs a string key with a numeric id, readable as
 * public fields or through getters.
 */
package com.yd.saas.core;

/**
 * 广告位类型
 */
public enum AdFormat {

    BANNER("banner", 1),
    NATIVE("native", 2),
    REWARD("reward_video", 3),
    INTERSTITIAL("interstitial", 4),
    SPLASH("splash", 5);

    public final String value;
    public final int id;

    AdFormat(String value, int id) {
        this.value = value;
        this.id = id;
    }

    /**
     * Builds a new array on each call.
     */
    public static AdFormat[] all() {
        return new AdFormat[] {
            BANNER, NATIVE, REWARD, INTERSTITIAL, SPLASH
        };
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
