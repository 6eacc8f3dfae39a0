/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.rest.ConfigHelper, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.rest;

/**
 * Settings the mediation server sent. That server is not rebuilt, so the defaults apply: network
 * SDKs may be initialised on a worker thread.
 */
public final class ConfigHelper {

    private static final ConfigHelper INSTANCE = new ConfigHelper();

    private ConfigHelper() {
    }

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public boolean canThreadInit(int advId) {
        return true;
    }
}
