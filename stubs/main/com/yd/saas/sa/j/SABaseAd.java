/*
 * Part of the stand-in for the ad SDK (com.yd.saas), written for this project: shared code of
 * the stand-in types beside it (SABaseAd is not a type the present code names).
 */
package com.yd.saas.sa.j;

import android.app.Activity;

import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.sa.base.SABaseADListener;

import java.lang.ref.WeakReference;

/**
 * What the Stars ad implementations share. The Stars ad service is not rebuilt, so a load ends
 * with onAdFailed (no ad), on the main thread.
 */
abstract class SABaseAd {

    static final String NO_AD = "40020";

    final WeakReference<Activity> activityRef;
    final String posId;
    SABaseADListener listener;
    boolean destroyed;

    SABaseAd(Activity activity, String posId) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
    }

    public void load() {
        final SABaseADListener l = listener;
        DeviceUtil.postUI(() -> {
            if (!destroyed && l != null) {
                l.onAdFailed(new StarsAdError(NO_AD, "no ad for position " + posId));
            }
        });
    }

    public int getECPM() {
        return 0;
    }

    public void doBiding(boolean isWin, int price) {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
