/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.ptg.adsdk.lib.provider;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;

/** Loads splash, interstitial and banner (express) ads; every load ends in onError (no fill). */
public class PtgAdNative {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PtgAdNative() {
    }

    public void loadSplashAd(Activity activity, AdSlot slot, SplashAdListener listener) {
        handler.post(() -> listener.onError(AdError.noFill()));
    }

    public void loadInteractionExpressAd(Activity activity, AdSlot slot, InteractionExpressAdListener listener) {
        handler.post(() -> listener.onError(AdError.noFill()));
    }

    public void loadBannerExpressAd(Activity activity, AdSlot slot, NativeExpressAdListener listener) {
        handler.post(() -> listener.onError(AdError.noFill()));
    }

    public interface SplashAdListener {
        void onSplashAdLoad(PtgSplashAd ad);

        void onError(AdError error);

        void onTimeout();
    }

    public interface InteractionExpressAdListener {
        void onInteractionAdLoad(PtgInteractionAd ad);

        void onError(AdError error);
    }

    public interface NativeExpressAdListener {
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);

        void onError(AdError error);
    }
}
