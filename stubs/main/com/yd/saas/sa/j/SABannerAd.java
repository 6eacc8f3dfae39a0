/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.j.SABannerAd, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.j;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.sa.api.SAAdBanner;

/** Stars banner ad (no ad service: loads end in onAdFailed). */
public class SABannerAd extends SABaseAd implements SAAdBanner {

    public SABannerAd(Activity activity, ViewGroup container, String posId) {
        super(activity, posId);
    }

    @Override
    public void setADListener(SABannerListener listener) {
        this.listener = listener;
    }

    @Override
    public View getBannerAdView() {
        return null;
    }
}
