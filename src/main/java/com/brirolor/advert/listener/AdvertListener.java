package com.brirolor.advert.listener;

/**
 * 用于接收广告回调接口（标准）
 */
public interface AdvertListener {

    // 加载成功
    void onAdLoaded(long duration);

    // 广告曝光
    void onAdExposure(long duration);

    // 视频播放完成
    void onVideoComplete(long duration);

    // 广告点击
    void onAdClicked();

    // 广告失败
    void onAdError(int code, String message);

    // 广告关闭
    void onAdDismissed();

    // 发放奖励
    void onReward(Object obj);

}
