/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.ad.banner;

import android.app.Activity;

import cn.brasavik.sdk.core.loader.NoFill;

/** Loads banner0; the load ends in onAdError (no fill). */
public class BannerAdLoader {
    private final BannerAdListener listener;
    private boolean destroyed;

    public BannerAdLoader(Activity activity, String adUnitId, BannerAdListener listener) {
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
