package com.yd.saas.sd.api.listener;

import com.yd.saas.sd.api.enums.FlowNetError;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.listener<br>
 * <b>@className：</b> FLNInterstitialAdListener<br>
 * <b>Description：</b> 插屏监听器
 */
public interface FLNInterstitialAdListener extends BaseAdListener {

    //加载成功
    void onInterstitialAdLoaded();

    //加载失败
    void onInterstitialAdLoadFailed(FlowNetError error);

    //展示
    void onInterstitialAdShow();

    //展示失败
    void onInterstitialAdShowFailed(FlowNetError error);

    //点击
    void onInterstitialAdClicked();

    //关闭
    void onInterstitialAdClosed();
}
