/*
 * Static factory that hands out each SA ad format as its public interface type, building the
 * matching implementation from the caller's activity, placement id and, for splash and banner, a
 * container. Each call builds a new object; nothing is cached or shared between calls.
 */
package com.yd.saas.sa.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.sa.j.SABannerAd;
import com.yd.saas.sa.j.SAInterstitialAd;
import com.yd.saas.sa.j.SANativeExpressAd;
import com.yd.saas.sa.j.SARenderAdImpl;
import com.yd.saas.sa.j.SARewardVideoAd;
import com.yd.saas.sa.j.SASplashAd;

public class SAAdManager {
    public static SAAdInterstitial createInterstitialAd(Activity activity, String posId) {
        return new SAInterstitialAd(activity, posId);
    }
    public static SAAdSplash createSplashAd(Activity activity, ViewGroup container, String posId) {
        return new SASplashAd(activity, container, posId);
    }
    public static SAAdRewardVideo createRewardVideoAd(Activity activity, String posId) {
        return new SARewardVideoAd(activity, posId);
    }
    /**
     * The ZC banner and splash adapters pass null here and obtain their view or container later.
     */
    public static SAAdBanner createBannerAd(Activity activity, ViewGroup container, String posId){
        return new SABannerAd(activity, container, posId);
    }

    public static SAAdNativeExpress createNativeExpressAd(Activity activity, String posId) {
        return new SANativeExpressAd(activity, posId);
    }

    public static SAAdRender createRenderAd(Activity activity, String posId) {
        return new SARenderAdImpl(activity, posId);
    }
}
