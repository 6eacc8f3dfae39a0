/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.custom.Interstitial.CustomInterstitialAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.custom.Interstitial;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Base of a custom-network interstitial adapter. The mediation layer sets {@link #mLoadListener}
 * and {@link #mImpressionEventListener}, calls {@link #loadCustomNetworkAd}, and shows the ad with
 * {@link #show}.
 */
public abstract class CustomInterstitialAdapter {

    /** Load result of a custom adapter. */
    public interface LoadListener {
        void onAdDataLoaded();

        void onAdLoadError(String code, String msg);
    }

    /** Impression events of a custom interstitial ad. */
    public interface ImpressionEventListener {
        void onInterstitialAdShow();

        void onInterstitialAdClicked();

        void onInterstitialAdClose();
    }

    public LoadListener mLoadListener;
    public ImpressionEventListener mImpressionEventListener;
    private int ecpm;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void show(Activity activity);

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public void destroy() {
    }
}
