/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.api.SAAdInterstitial, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.api;

import android.app.Activity;

import com.yd.saas.sa.base.SABaseADListener;

/** A Stars interstitial ad. */
public interface SAAdInterstitial extends SAAdBiddingReporter {

    void setADListener(SAInterstitialListener listener);

    void load();

    void show(Activity activity);

    void destroy();

    interface SAInterstitialListener extends SABaseADListener {
    }
}
