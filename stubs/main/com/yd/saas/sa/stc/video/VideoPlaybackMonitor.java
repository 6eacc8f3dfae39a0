/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.video.VideoPlaybackMonitor, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.video;

import android.os.Handler;
import android.os.Looper;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Follows the playing Stars video views (raw use gives the views' own type); while running it ticks every 500 ms and drops the views
 * that are gone, stopping when none is left.
 */
public final class VideoPlaybackMonitor<V extends View> {

    private static final VideoPlaybackMonitor<View> INSTANCE = new VideoPlaybackMonitor<>();
    private static final long TICK_MS = 500L;

    public final List<WeakReference<V>> views = new ArrayList<>();
    public boolean running;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            Iterator<WeakReference<V>> it = views.iterator();
            while (it.hasNext()) {
                if (it.next().get() == null) {
                    it.remove();
                }
            }
            if (views.isEmpty()) {
                running = false;
            } else if (running) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private VideoPlaybackMonitor() {
    }

    @SuppressWarnings("rawtypes")
    public static VideoPlaybackMonitor getInstance() {
        return INSTANCE;
    }
}
