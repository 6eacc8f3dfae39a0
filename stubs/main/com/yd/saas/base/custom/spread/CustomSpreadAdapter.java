/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.custom.spread.CustomSpreadAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.custom.spread;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Base of a custom-network splash adapter. The mediation layer sets {@link #mLoadListener} and
 * {@link #mImpressionListener}, calls {@link #loadCustomNetworkAd}, and shows the ad with
 * {@link #show} once it is ready.
 */
public abstract class CustomSpreadAdapter {

    /** Load result of a custom adapter. */
    public interface LoadListener {
        void onAdDataLoaded();

        void onAdLoadError(String code, String msg);
    }

    /** Impression events of a custom splash ad. */
    public interface ImpressionListener {
        void onSplashAdShow();

        void onSplashAdClicked();

        void onSplashAdDismiss();
    }

    public LoadListener mLoadListener;
    public ImpressionListener mImpressionListener;
    private int ecpm;

    public abstract void loadCustomNetworkAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void show(ViewGroup container);

    public abstract boolean isAdReady();

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public void destroy() {
    }
}
