/*
 * Stand-in for the "wm" ad SDK (com.talnobex.appsdkdex / com.talnobex.common), written for this
 * project: only the members the project calls. Ad networks are not rebuilt: there are no network
 * calls, and every load ends in a no-fill error on the main thread.
 */
package com.talnobex.appsdkdex.ads;

import android.app.Activity;

import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.bean.WMAdSlot;

import java.util.Map;

/** A reward video. load() reports the request, then ends in onNoAd. */
public class WMAdRewardVideo {
    private final WMAdSlot slot;
    private boolean destroyed;

    public WMAdRewardVideo(WMAdSlot slot) {
        this.slot = slot;
    }

    public void load(final XAdRewardVideoListener listener) {
        if (listener == null) {
            return;
        }
        listener.onAdRequest();
        NoFill.post(() -> {
            if (!destroyed) {
                listener.onNoAd(NoFill.MSG);
            }
        });
    }

    public int getECPM() {
        return 0;
    }

    public void show(Activity activity) {
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public void destroy() {
        destroyed = true;
    }
}
