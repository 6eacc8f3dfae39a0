/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

/** A reward video; loadAd ends in onRewardedVideoAdFailedToLoad, so it is never loaded. */
public class RewardedVideoAd {
    private final RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String adUnitId, RewardedVideoAdListener listener, long timeout,
                           int orientation) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(NoFill.CODE);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public int getECPM() {
        return 0;
    }

    public void showAd(Activity activity) {
    }
}
