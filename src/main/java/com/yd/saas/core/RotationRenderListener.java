/*
 * Passes render events of a rotation ad back into the rotation flow. A successful render triggers
 * the view swap in the controller, keyed by the request's hash. A close is forwarded to the
 * rotation listener carried in the request's params. Other events are ignored.
 */
package com.yd.saas.core;

import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdInteractionListener;

/**
 * 轮播广告渲染监听器
 */
public class RotationRenderListener implements FLNNativeAdInteractionListener {
    public final RotationRequestCallback callback;
    public final BaseAd2 ad;
    
    public RotationRenderListener(RotationRequestCallback callback, BaseAd2 ad) {
        this.callback = callback;
        this.ad = ad;
    }
    
    @Override
    public void onExpressAdClose() {
        FLNNativeAdInteractionListener rotListener = callback.params.getRotationAdListener();
        if (rotListener != null) {
            rotListener.onExpressAdClose();
        }
    }
    
    @Override
    public void onExpressAdRenderSuccess() {
        // Passes the originating request's hash, which the controller stores so the next swap can
        // remove this ad's entry.
        RotationAdController.showRotatedAd(callback.outer, ad, callback.requestHash);
    }

    /**
     * Nothing happens on a render failure, so no retry is scheduled from here.
     */
    @Override
    public void onExpressAdFailed(FlowNetError error) {}
    
    @Override
    public void onNativeAdExposed() {}
    
    @Override
    public void onNativeAdClicked() {}
}
