/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.interfaces.AdViewInterstitialListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

/** Callbacks of an interstitial ad. */
public interface AdViewInterstitialListener {

    void onAdReady();

    void onAdDisplay();

    void onAdClick(String url);

    void onAdClosed();

    void onAdFailed(YdError error);
}
