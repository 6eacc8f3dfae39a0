/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.ad.reward;

import android.app.Activity;

import cn.brasavik.sdk.core.loader.NoFill;

/** Loads reward0; the load ends in onAdError (no fill). */
public class RewardVideoLoader {
    private final RewardVideoAdListener listener;

    public RewardVideoLoader(Activity activity, String adUnitId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.post(() -> {
            if (listener != null) {
                listener.onAdError();
            }
        });
    }
}
