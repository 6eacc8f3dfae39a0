/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import cn.brasavik.sdk.core.loader.NoFill;

/** Loads splash0; the load ends in onAdError (no fill). */
public class SplashAdLoader {
    private final SplashAdListener listener;

    public SplashAdLoader(Activity activity, ViewGroup container, String adUnitId, SplashAdListener listener, int timeoutMillis) {
        this.listener = listener;
    }

    public void loadAdOnly() {
        NoFill.post(() -> {
            if (listener != null) {
                listener.onAdError();
            }
        });
    }
}
