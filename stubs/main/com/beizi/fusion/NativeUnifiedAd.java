/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.beizi.fusion;

import android.content.Context;

/** A self-render native ad request; loadAd ends in onAdFailed. */
public class NativeUnifiedAd {
    private final NativeUnifiedAdListener listener;
    private boolean destroyed;

    public NativeUnifiedAd(Context context, String adUnitId, NativeUnifiedAdListener listener, long timeout,
                           int count) {
        this.listener = listener;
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
