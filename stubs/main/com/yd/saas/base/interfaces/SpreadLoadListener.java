/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.interfaces.SpreadLoadListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.interfaces;

import android.view.ViewGroup;

/** Tells that a splash ad has loaded; the ad is shown later with {@link SpreadAd#show}. */
public interface SpreadLoadListener {

    void onADLoaded(SpreadAd spreadAd);

    /** A loaded splash ad. */
    interface SpreadAd {

        void show(ViewGroup container);

        boolean isAdReady();
    }
}
