/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.manager.AdPersonalizedManager, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.manager;

import com.yd.saas.config.utils.DeviceUtil;

/**
 * Keeps the user's consent to personalised ads, which the network holders read.
 */
public final class AdPersonalizedManager {

    private AdPersonalizedManager() {
    }

    public static void updateAdPersonalizedConfig(boolean state) {
        DeviceUtil.personalizedState = state;
    }
}
