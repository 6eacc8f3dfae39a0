// Stand-in for the Stars ad engine's TrackReporter: does no network or tracking.
package com.yd.saas.sa.stc.manager;

import java.util.List;

public final class TrackReporter {

    private TrackReporter() {
    }

    public static void reportDeeplinkEvent(String dspType, String event, List<String> urls) {
    }

    public static void reportVideoEvent(String dspType, String event, List<String> urls) {
    }

    public static void reportImpression(String dspType, List<String> urls, String price) {
    }

    public static void reportClick(String dspType, List<String> urls, float clickX, float clickY, float touchX, float touchY, int clickType) {
    }
}
