/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.ptg.adsdk.lib.interf;

import android.view.View;

import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;

/** A loaded express (banner/feed) ad. The stand-in never loads one, so nothing implements this. */
public interface PtgNativeExpressAd {
    double getEcpm();

    void setExpressInteractionListener(AdInteractionListener listener);

    void render();

    void notifyBidWin(int price, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void destroy();

    interface AdInteractionListener {
        void onRenderSuccess(View view);

        void onRenderFail(AdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismiss();
    }
}
