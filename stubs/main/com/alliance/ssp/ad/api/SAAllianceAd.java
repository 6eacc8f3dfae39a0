/*
 * Stand-in for the Alliance SSP ad SDK (com.alliance.ssp), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.alliance.ssp.ad.api.nativead.SANativeFeedAdLoadListener;

/**
 * Loads and shows ads for one screen. Every load ends in onError (no fill), so there is never a
 * banner or interstitial to show.
 */
public class SAAllianceAd {
    public static final int ERROR_NO_FILL = 100002;
    private static final String NO_FILL_MSG = "no ad fill (ad network stand-in)";

    private final Handler handler = new Handler(Looper.getMainLooper());

    SAAllianceAd(Context context) {
    }

    public void loadSABannerAd(SAAllianceAdParams params, String bidResponse, SABannerAdLoadListener listener) {
        handler.post(() -> listener.onError(ERROR_NO_FILL, NO_FILL_MSG));
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        handler.post(() -> listener.onError(ERROR_NO_FILL, NO_FILL_MSG));
    }

    public void loadSAExpressFeedAd(SAAllianceAdParams params, String bidResponse,
                                    SAExpressFeedAdLoadListener listener) {
        handler.post(() -> listener.onError(ERROR_NO_FILL, NO_FILL_MSG));
    }

    public void loadSANativeFeedAd(SAAllianceAdParams params, SANativeFeedAdLoadListener listener) {
        handler.post(() -> listener.onError(ERROR_NO_FILL, NO_FILL_MSG));
    }

    public void showBanner(FrameLayout container) {
    }

    public void showInterstitial(Activity activity) {
    }

    public void reportBiddingSucceed(boolean succeed) {
    }
}
