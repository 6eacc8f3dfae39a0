/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.api.SAAdBanner, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.api;

import android.view.View;

import com.yd.saas.sa.base.SABaseADListener;

/** A Stars banner ad. */
public interface SAAdBanner extends SAAdBiddingReporter {

    void setADListener(SABannerListener listener);

    void load();

    View getBannerAdView();

    void destroy();

    interface SABannerListener extends SABaseADListener {
    }
}
