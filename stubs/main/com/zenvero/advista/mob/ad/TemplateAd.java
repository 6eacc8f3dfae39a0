/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.mob.ad;

import android.content.Context;

import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.sdk.AdLoadParams;

/**
 * A loaded template ad (splash, interstitial, reward video or express). Showing and tearing it
 * down goes through its {@link AdControllerProxy}.
 */
public class TemplateAd {
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_REWARD_VIDEO = 3;
    public static final int TYPE_EXPRESS = 4;

    private final int adType;
    private final AdLoadParams params;
    private final AdControllerProxy controller;

    public TemplateAd(int adType, Context context, AdLoadParams params, AdListener listener) {
        this.adType = adType;
        this.params = params;
        this.controller = new AdControllerProxy(this, context, listener);
    }

    public int getAdType() {
        return adType;
    }

    public AdLoadParams getParams() {
        return params;
    }

    public AdControllerProxy getAdControllerProxy() {
        return controller;
    }
}
