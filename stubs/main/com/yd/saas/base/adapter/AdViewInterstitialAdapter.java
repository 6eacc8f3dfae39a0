/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.adapter.AdViewInterstitialAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;

/**
 * Base of an interstitial adapter: {@code handle} loads, {@link #showInterstitial} shows.
 * Re-requesting after a click is a server setting; without the mediation server no re-request is
 * allowed.
 */
public abstract class AdViewInterstitialAdapter extends AdViewAdapter {

    protected abstract void showInterstitial(Activity activity);

    public boolean selfCloseInterstitialAd() {
        return false;
    }

    protected boolean requiresActivityDetection() {
        return false;
    }

    public boolean isFullScreenInterstitial() {
        return false;
    }

    /** Whether another request may follow a click (and uses one from the budget). */
    public boolean changeReRequestCount() {
        return false;
    }

    public void closeTopCountDownView() {
    }

    public void reRequest() {
    }

    public void checkReRequest(Activity activity) {
    }
}
