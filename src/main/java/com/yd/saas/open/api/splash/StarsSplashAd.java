/*
 * Declares a splash ad that is shown by passing an activity and the ViewGroup to place it in. The
 * app reports bid results, reads eCPM, checks validity and destroys the ad, and SplashAdListener
 * reports show, click, close, skip and show-error events.
 */
package com.yd.saas.open.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.core.bean.StarsAdError;

/**
 * 开屏广告
 */
public interface StarsSplashAd  {
    //竞胜上报
    public void bidingWin(String priceWin);

    //竞败上报
    public void bidingLoss(String priceLoss, String doSomething);

    public int getECPM();

    void setSplashAdListener(SplashAdListener listener);

    void showAd(Activity activity, ViewGroup viewGroup);

    //是否有效
    boolean isValid();

    /**
     * 消耗过期广告
     */
    void destroy();

    interface SplashAdListener {
        //广告展示
        void onSplashAdShow();

        //广告点击
        void onSplashAdClick();

        //广告关闭
        void onSplashAdClose();

        //广告跳过
        void onSplashAdSkip();

        //广告展示错误
        void onSplashAdShowError(StarsAdError error);
    }
}
