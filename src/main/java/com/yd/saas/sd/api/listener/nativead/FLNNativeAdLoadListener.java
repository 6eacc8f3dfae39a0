package com.yd.saas.sd.api.listener.nativead;

import com.yd.saas.sd.api.enums.FlowNetError;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.listener.nativead<br>
 * <b>@className：</b> FLNNativeAdLoadListener<br>
 * <b>Description：</b> 信息流广告加载监听器
 */
public interface FLNNativeAdLoadListener {
    //加载成功
    void onNativeAdLoaded();

    //加载失败
    void onNativeAdLoadFailed(FlowNetError error);

}
