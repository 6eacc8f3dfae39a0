/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.api.SAAdSplash, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.sa.base.SABaseADListener;

/** A Stars splash ad. */
public interface SAAdSplash extends SAAdBiddingReporter {

    void setADListener(SASplashListener listener);

    void load();

    void show(Activity activity, ViewGroup container);

    void destroy();

    interface SASplashListener extends SABaseADListener {
    }
}
