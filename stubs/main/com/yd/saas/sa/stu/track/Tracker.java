/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.track.Tracker, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.track;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends Stars statistics events. The ad service is not rebuilt: events are logged only. */
public final class Tracker {

    private static final String TAG = "Stars-Tracker";

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Tracker() {
    }

    /** The one tracker. */
    public static final class Holder {
        public static final Tracker instance = new Tracker();

        private Holder() {
        }
    }

    public void trackEvent(String eventName, HashMap<String, Object> params) {
        Log.d(TAG, eventName + " " + params);
    }

    public void postEvent(JSONObject event) {
        Log.d(TAG, String.valueOf(event));
    }

    /** Sends one stored track URL. */
    public static class TrackTask implements Runnable {
        private final String track;

        public TrackTask(String track) {
            this.track = track;
        }

        @Override
        public void run() {
            Log.d(TAG, "track " + track);
        }
    }
}
