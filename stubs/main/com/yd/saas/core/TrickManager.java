/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.TrickManager, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

/** Tasks the FlowNet init response schedules; the ad service is not rebuilt, so there are none. */
public final class TrickManager {

    private static final TrickManager INSTANCE = new TrickManager();

    private TrickManager() {
    }

    public static TrickManager getInstance() {
        return INSTANCE;
    }

    public void loadTasks() {
    }
}
