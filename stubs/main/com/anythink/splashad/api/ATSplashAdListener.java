/*
 * Stand-in for the TopOn / AnyThink ad SDK (com.anythink), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onNoAdError(AdError adError);

    void onAdShow(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo);
}
