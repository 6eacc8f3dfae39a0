/*
 * Stand-in for the Octopus ad SDK (com.octopus.ad), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

/** A reward video; loadAd ends in onRewardVideoAdFailedToLoad, so it is never loaded. */
public class RewardVideoAd {
    private final RewardVideoAdListener listener;
    private boolean openInNativeBrowser;
    private boolean destroyed;

    public RewardVideoAd(Context context, String adUnitId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean open) {
        openInNativeBrowser = open;
    }

    public void loadAd() {
        NoFill.post(() -> {
            if (!destroyed && listener != null) {
                listener.onRewardVideoAdFailedToLoad(NoFill.CODE);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public int getPrice() {
        return 0;
    }

    public void show(Activity activity) {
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
