/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.ad.interstitial;

import android.app.Activity;

import cn.brasavik.sdk.core.loader.NoFill;

/** Loads interstitial0; the load ends in onAdError (no fill). */
public class InterstitialAdLoader {
    private final InterstitialAdListener listener;
    private boolean clickToClose;

    public InterstitialAdLoader(Activity activity, String adUnitId, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.post(() -> {
            if (listener != null) {
                listener.onAdError();
            }
        });
    }

    /** Whether a click on the ad also closes it. */
    public void setClickToCloseAd(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }
}
