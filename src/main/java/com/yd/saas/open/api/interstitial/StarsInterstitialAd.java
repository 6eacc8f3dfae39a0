/*
 * Declares what an app can do with a loaded interstitial ad: report bid results, read eCPM, check
 * validity, show it with or without an explicit activity and destroy it. Show, click, close and
 * show-error events arrive through InterstitialAdListener.
 */
package com.yd.saas.open.api.interstitial;

import android.app.Activity;

import com.yd.saas.core.bean.StarsAdError;

public interface StarsInterstitialAd {

    void setInterstitialAdListener(InterstitialAdListener listener);


    //竞胜上报
    public void bidingWin(String priceWin);

    //竞败上报
    public void bidingLoss(String priceLoss, String doSomething);

    public int getECPM();

    void showAd(Activity activity);

    void showAd();

    //是否有效
    boolean isValid();

    /**
     * 消耗过期广告
     */
    void destroy();

    interface InterstitialAdListener {
        void onInterstitialAdShow();

        void onInterstitialAdClick();

        void onInterstitialAdClose();

        void onInterstitialAdShowError(StarsAdError error);
    }
}
