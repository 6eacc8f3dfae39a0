/*
 * Stand-in for the FL ad SDK (com.fl.saas.adx), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every request ends
 * in a no-fill error on the main thread.
 */
package com.fl.saas.adx.base.interfaces;

import android.view.ViewGroup;

/** Told when a splash ad has loaded; the host shows it later. */
public interface SpreadLoadListener {
    void onADLoaded(SpreadAd spreadAd);

    /** A loaded splash ad. The stand-in never loads one, so nothing implements this. */
    interface SpreadAd {
        int getEcpm();

        void setSkipCountDown(int seconds);

        void show(ViewGroup container);
    }
}
