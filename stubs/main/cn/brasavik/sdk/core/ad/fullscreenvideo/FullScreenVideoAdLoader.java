/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.ad.fullscreenvideo;

import android.app.Activity;

import cn.brasavik.sdk.core.loader.NoFill;

/** Loads fullscreenvideo0; the load ends in onAdError (no fill). */
public class FullScreenVideoAdLoader {
    private final FullScreenVideoAdListener listener;
    private boolean destroyed;

    public FullScreenVideoAdLoader(Activity activity, String adUnitId, FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdError();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
