/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.mob.ad.self;

public interface NativeAdEventListener {
    void onAdExposure();

    void onAdExposureFailed(int errorCode, String errorMsg);

    void onAdClicked();
}
