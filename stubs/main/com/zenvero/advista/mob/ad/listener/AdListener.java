/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.mob.ad.listener;

import com.zenvero.advista.mob.ad.TemplateAd;

/**
 * Load and show events of a template (splash, interstitial, express) ad.
 */
public interface AdListener {
    void onLoadError(int errorCode, String errorMsg);

    void onAdLoaded(TemplateAd ad);

    void onResourceReady();

    void onShowError(int errorCode, String errorMsg);

    void onAdExposure();

    void onAdExposureFailed(int errorCode, String errorMsg);

    void onAdClicked();

    void onAdSkipped();

    void onAdClosed();
}
