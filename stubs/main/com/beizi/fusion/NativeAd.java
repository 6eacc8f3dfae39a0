/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.beizi.fusion;

import android.content.Context;

/** An express native ad; loadAd ends in onAdFailed. */
public class NativeAd {
    private final NativeAdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String adUnitId, NativeAdListener listener, long timeout, int count) {
        this.listener = listener;
    }

    public void loadAd(float widthDp, float heightDp) {
        NoFill.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdFailed(NoFill.CODE);
            }
        });
    }

    public int getECPM() {
        return 0;
    }

    public void destroy() {
        destroyed = true;
    }
}
