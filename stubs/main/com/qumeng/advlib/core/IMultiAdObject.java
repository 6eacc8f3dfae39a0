/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), written for this project: only the members
 * the project calls. Ad networks are not rebuilt: there are no network calls, and every load ends
 * in a no-fill error on the main thread.
 */
package com.qumeng.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** One loaded ad. The stand-in never loads one, so nothing implements this. */
public interface IMultiAdObject {
    int getECPM();

    void winNotice(int price);

    void lossNotice(int price, String reason, String winner);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void closeInteractionAd();

    void bindView(FrameLayout container, AdRequestParam.ADInteractionListener listener);

    interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObSkip();

        void onObTimeOver();
    }
}
