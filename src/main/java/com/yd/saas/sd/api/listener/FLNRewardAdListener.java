package com.yd.saas.sd.api.listener;

import com.yd.saas.sd.api.bean.FLNRewardInfo;
import com.yd.saas.sd.api.enums.FlowNetError;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.listener<br>
 * <b>@className：</b> FLNRewardAdListener<br>
 * <b>Description：</b> 激励视频监听器
 */
public interface FLNRewardAdListener extends BaseAdListener {
    //准备完成
    void onRewardAdLoaded();

    //准备失败
    void onRewardAdLoadFailed(FlowNetError error);

    //开始播放视频
    void onRewardPlayStart();

    //视频播放完成
    void onRewardPlayEnd();

    //视频播放异常
    void onRewardPlayError(FlowNetError error);

    //有效曝光发奖
    void onRewardAdRewarded(FLNRewardInfo rewardInfo);

    //点击
    void onRewardAdClicked();

    //关闭
    void onRewardAdClosed();
}
