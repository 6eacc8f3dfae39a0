// Stand-in for the Stars ad engine's EventTracker: does no network or tracking.
package com.yd.saas.sa.stc.manager;

import java.util.List;

public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String dspType, String event, List<String> urls) {
    }
}
