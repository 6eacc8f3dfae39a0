/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.j.SARewardVideoAd, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.j;

import android.app.Activity;

import com.yd.saas.sa.api.SAAdRewardVideo;

/** Stars rewarded video ad (no ad service: loads end in onAdFailed). */
public class SARewardVideoAd extends SABaseAd implements SAAdRewardVideo {

    public SARewardVideoAd(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    public void setADListener(SARewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(Activity activity) {
    }
}
