/*
 * Declares what an ad platform adapter must provide: one init call with a context, then load, show
 * and release calls for splash, interstitial and reward-video ads. Each load reports back through
 * the AdvertListener it is given. Callers load before showing, and can check availability or read
 * the splash eCPM.
 */
package com.brirolor.advert.listener;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * 广告代理接口
 */
public interface IAdvertProcessor {

    // 初始化
    void init(Context context);

    // 获取上下文
    Context getContext();

    // 加载开屏广告
    void loadSplashAd(Activity activity, String appId, String adId, AdvertListener listener);

    // 展示开屏广告
    void showSplashAd(ViewGroup viewGroup);

    // 释放开屏广告
    void releaseSplashAd();

    // 获取开屏广告ECPM
    int getSplashECPM();

    // 加载插屏广告
    void getInterstitialAd(Activity activity, String appId, String adId, AdvertListener listener);

    // 展示插屏广告
    void showInterstitialAd();

    // 插屏广告是否可用
    boolean isInterstitialAdAvailable();

    // 释放插屏广告
    void releaseInterstitialAd();

    // 加载激励视频广告
    void getRewardVideoAd(Activity activity, String appId, String adId, String position, AdvertListener listener);

    // 展示激励视频广告
    void showRewardVideoAd();

    // 释放激励视频广告
    void releaseRewardVideoAd();

    // 返回开屏广告是否可用
    boolean isSplashBackAdAvailable();

    /**
     * Placement keys are read when the next ad is built, so these setters must run before the
     * matching load.
     */
    void setSplashKey(String key);

    void setSplashBackKey(String key);

    void setInterstitialKey(String key);

    void setRewardKey(String key);
}
