/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.j.SAInterstitialAd, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.j;

import android.app.Activity;

import com.yd.saas.sa.api.SAAdInterstitial;

/** Stars interstitial ad (no ad service: loads end in onAdFailed). */
public class SAInterstitialAd extends SABaseAd implements SAAdInterstitial {

    public SAInterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    public void setADListener(SAInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(Activity activity) {
    }
}
