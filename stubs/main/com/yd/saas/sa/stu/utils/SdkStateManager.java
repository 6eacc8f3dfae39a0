/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.utils.SdkStateManager, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.utils;

/** Whether the Stars SDK is active. */
public final class SdkStateManager {

    private static final SdkStateManager INSTANCE = new SdkStateManager();
    private volatile boolean active;

    private SdkStateManager() {
    }

    public static SdkStateManager getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
