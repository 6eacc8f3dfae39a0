/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A splash ad; loadAd ends in onAdFailedToLoad. */
public class SplashAd {
    private final AdListener listener;
    private boolean cancelled;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadAd(float widthDp, float heightDp) {
        NoFill.post(() -> {
            if (!cancelled && listener != null) {
                listener.onAdFailedToLoad(NoFill.CODE);
            }
        });
    }

    public int getECPM() {
        return 0;
    }

    public void show(ViewGroup container) {
    }

    public void cancel(Context context) {
        cancelled = true;
    }
}
