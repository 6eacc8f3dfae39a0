/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.ad.splash;

import android.view.ViewGroup;

import cn.brasavik.sdk.core.loader.AdData;

/** A loaded splash ad. The stand-in never loads one, so nothing implements this. */
public interface ISplashAd {
    AdData getData();

    /** Called back on a click. */
    void setInteractionListener(Runnable onClick);

    void showAd(ViewGroup container);
}
