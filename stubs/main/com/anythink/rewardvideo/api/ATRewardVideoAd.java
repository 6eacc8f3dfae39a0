/*
 * Stand-in for the TopOn / AnyThink ad SDK (com.anythink), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

/** A reward video; load ends in onRewardedVideoAdFailed, so it is never ready. */
public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private boolean loading;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) {
                listener.onRewardedVideoAdFailed(AdError.noFill());
            }
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, false, null);
    }

    public void show(Activity activity) {
    }
}
