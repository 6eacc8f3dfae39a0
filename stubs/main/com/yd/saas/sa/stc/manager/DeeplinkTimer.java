// Stand-in for the Stars ad engine's DeeplinkTimer: does no network or tracking.
package com.yd.saas.sa.stc.manager;

public class DeeplinkTimer {

    private static final DeeplinkTimer INSTANCE = new DeeplinkTimer();

    public long startTime;

    public static DeeplinkTimer getInstance() {
        return INSTANCE;
    }

    public long getBackgroundDuration() {
        return startTime == 0 ? -1 : System.currentTimeMillis() - startTime;
    }
}
