/*
 * Stand-in for the TopOn / AnyThink ad SDK (com.anythink), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

/** Requests native ads for one placement; every request ends in onNativeAdLoadFail. */
public class ATNative {
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        this.localExtra = extra;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNativeAdLoadFail(AdError.noFill());
            }
        });
    }

    /** The next loaded ad, or null when none is cached (always, in the stand-in). */
    public NativeAd getNativeAd() {
        return null;
    }
}
