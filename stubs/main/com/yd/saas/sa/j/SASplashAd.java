/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.j.SASplashAd, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.j;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.sa.api.SAAdSplash;

/** Stars splash ad (no ad service: loads end in onAdFailed). */
public class SASplashAd extends SABaseAd implements SAAdSplash {

    public SASplashAd(Activity activity, ViewGroup container, String posId) {
        super(activity, posId);
    }

    @Override
    public void setADListener(SASplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
    }
}
