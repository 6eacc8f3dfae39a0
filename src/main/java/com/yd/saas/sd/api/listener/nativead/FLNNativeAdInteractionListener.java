package com.yd.saas.sd.api.listener.nativead;

import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.BaseAdListener;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.listener.nativead<br>
 * <b>@className：</b> FLNNativeAdInteractionListener<br>
 * <b>Description：</b> 信息流广告展示监听器
 */
public interface FLNNativeAdInteractionListener extends BaseAdListener {
    //广告展示
    void onNativeAdExposed();

    //广告点击
    void onNativeAdClicked();

    //express 广告渲染成功
    void onExpressAdRenderSuccess();

    //广告渲染失败/展示失败
    void onExpressAdFailed(FlowNetError error);

    //广告被关闭
    void onExpressAdClose();
}
