/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.cache.PreloadHelper, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.cache;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Preloading of the positions the mediation server marks for preload. That server is not rebuilt,
 * so no position is marked and a preload request loads nothing.
 */
public final class PreloadHelper {

    private static final PreloadHelper INSTANCE = new PreloadHelper();
    private WeakReference<Activity> preloadContext;

    private PreloadHelper() {
    }

    public static PreloadHelper getInstance() {
        return INSTANCE;
    }

    public void setPreLoadContext(Activity activity) {
        preloadContext = new WeakReference<>(activity);
    }

    public void requestPreloadAd() {
    }
}
