/*
 * Stand-in for the Octopus ad SDK (com.octopus.ad), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.octopus.ad;

import android.content.Context;
import android.view.ViewGroup;

/** A splash ad. Its load ends in onAdFailedToLoad, so it is never loaded. */
public class SplashAd {
    private final SplashAdListener listener;
    private boolean openInNativeBrowser;
    private boolean destroyed;

    public SplashAd(Context context, String adUnitId, SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdFailedToLoad(NoFill.CODE);
            }
        });
    }

    public void openAdInNativeBrowser(boolean open) {
        openInNativeBrowser = open;
    }

    public boolean isLoaded() {
        return false;
    }

    public int getPrice() {
        return 0;
    }

    public void showAd(ViewGroup container) {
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
