package com.yd.saas.sd.api.listener;

import com.yd.saas.sd.api.enums.FlowNetError;

/**
 * <b>@packageName：</b>com.yd.saas.sd.api.listener<br>
 * <b>@className：</b> FLNSplashAdListener<br>
 * <b>Description：</b> 开屏监听器
 */
public interface FLNSplashAdListener extends BaseAdListener {
    //加载成功
    void onSplashAdLoaded();

    //加载失败
    void onSplashAdLoadFailed(FlowNetError error);

    //展示失败
    void onSplashAdShowFailed(FlowNetError error);


    //开屏展示成功
    void onSplashAdShow();

    //开屏广告点击
    void onSplashAdClicked();

    //开屏广告跳过
    void onSplashAdSkip();

    //开屏广告倒计时结束
    void onSplashAdTimeOver();
}
