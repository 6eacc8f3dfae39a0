/*
 * Stand-in for the Octopus ad SDK (com.octopus.ad), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.octopus.ad;

import android.content.Context;

/** A banner ad; loadAd ends in onAdFailed, so it is never valid. */
public class BannerAd {
    private final BannerAdListener listener;
    private boolean openInNativeBrowser;
    private boolean destroyed;

    public BannerAd(Context context, String adUnitId, BannerAdListener listener) {
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean open) {
        openInNativeBrowser = open;
    }

    public void loadAd() {
        NoFill.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdFailed(NoFill.CODE);
            }
        });
    }

    public boolean isValid() {
        return false;
    }

    public int getPrice() {
        return 0;
    }

    /** Bid result: this ad won at the given price. */
    public void sendWinNotice(int price) {
    }

    /** Bid result: this ad lost to the given price, for a reason, to the named network. */
    public void sendLossNotice(int winPrice, String reason, String winnerNetwork) {
    }

    public void destroy() {
        destroyed = true;
    }
}
