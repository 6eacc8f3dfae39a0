/*
 * Handles the load result of one rotation request. On success it takes the first ad stored under
 * the request hash, attaches a render listener and renders it. On failure, or when no ads were
 * stored, it asks the controller to retry with the current count, which the controller increments.
 */
package com.yd.saas.core;

import com.yd.saas.sd.api.ad.nativead.FLNNativeAdData;
import com.yd.saas.sd.api.param.AdParams;

import java.util.List;

/**
 * 轮播广告请求回调
 */
public class RotationRequestCallback implements AdLoadCallback {
    public final RotationAdController outer;
    public final int requestHash;
    public final int retryCount;
    public final AdParams params;
    
    public RotationRequestCallback(RotationAdController outer, int requestHash, int retryCount, AdParams params) {
        this.outer = outer;
        this.requestHash = requestHash;
        this.retryCount = retryCount;
        this.params = params;
    }
    
    /**
     * The rendered ad comes from ExpressAdDelegate under requestHash, using its first element
     * only. The loaded BaseAd2 is only handed to the render listener, whose view the controller
     * later swaps in.
     */
    public void renderAd(BaseAd2 ad) {
        try {
            // 从 ExpressAdDelegate 获取广告
            List<FLNNativeAdData> ads = ExpressAdDelegate.getInstance().getAds(requestHash);
            if (ads == null || ads.isEmpty()) {
                RotationAdController.retryRequest(outer, retryCount);
                return;
            }
            
            FLNNativeAdData nativeAd = ads.get(0);
            nativeAd.setInteractionListener(new RotationRenderListener(this, ad));
            nativeAd.render();
        } catch (Exception ignored) {
        }
    }
    
    @Override
    public void onSuccess(Object result) {
        // Unchecked cast: a result that is not a BaseAd2 throws here, before renderAd's try.
        BaseAd2 ad = (BaseAd2) result;
        renderAd(ad);
    }
    
    @Override
    public void onFailure(int errorCode, String errorMessage) {
        RotationAdController.retryRequest(outer, retryCount);
    }
}
