/*
 * Stand-in for the Octopus ad SDK (com.octopus.ad), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.octopus.ad;

import android.content.Context;

/** A native ad request; loadAd ends in onAdFailed. */
public class NativeAd {
    private final NativeAdListener listener;
    private boolean openInNativeBrowser;
    private boolean destroyed;

    public NativeAd(Context context, String adUnitId, NativeAdListener listener) {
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
