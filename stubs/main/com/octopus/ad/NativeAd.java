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

    public void destroy() {
        destroyed = true;
    }
}
