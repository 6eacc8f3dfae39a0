/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.provider.PtgAdNative;

public final class PtgAdSdk {
    private static final PtgAdNative AD_NATIVE = new PtgAdNative();

    private PtgAdSdk() {
    }

    /** The ad loader. */
    public static PtgAdNative get() {
        return AD_NATIVE;
    }
}
