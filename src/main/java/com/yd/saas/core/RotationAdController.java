/*
 * Rotates a displayed native express ad. After the current ad closes (or immediately on a click),
 * it requests a new ad under the same rotation request id and renders it. It then swaps the new
 * ad's view into the original ad's express view and frees the previous rotation ad.
 * RotationRequestCallback and RotationRenderListener return load and render results through the
 * static retryRequest and showRotatedAd helpers. A failed load is retried, up to three attempts
 * spaced by a 200 timer. expressAdView, lastRequestHash and interactionListener carry state from
 * one round to the next.
 */
package com.yd.saas.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.sd.api.ad.nativead.FLNNativeAdData;
import com.yd.saas.sd.api.listener.BaseAdListener;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdInteractionListener;
import com.yd.saas.sd.api.param.AdParams;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 广告轮播控制器
 * 管理广告轮播逻辑、广告切换
 */
public class RotationAdController {
    
    public int adCount;
    public AdData config;
    public BaseAd2 adContext;
    public FLNNativeAdData nativeAd;
    public String requestId;
    public AdParams adParams;
    /**
     * valid is false when data, context or ad is null, or the ad count is 0 or less. In that case
     * no other field is set and startRotation does nothing.
     */
    public final boolean valid;
    public View expressAdView;
    /**
     * -1 means no rotation ad has been swapped in yet, so the first swap removes nothing from
     * ExpressAdDelegate.
     */
    public int lastRequestHash = -1;
    public FLNNativeAdInteractionListener interactionListener;
    
    public RotationAdController(AdParams params, AdData data,
                                BaseAd2 context, FLNNativeAdData ad) {
        int count = data != null ? data.getAdCount() : 0;
        this.valid = data != null && context != null && ad != null && count > 0;
        if (!this.valid) return;
        
        this.adCount = count;
        this.config = data;
        this.adContext = context;
        this.nativeAd = ad;
        this.adParams = params;
        // An existing rotation request id is kept, otherwise the ad's own request id starts one.
        // requestRotation copies it into each new ad's params.
        String existingRequestId = params.getRotationRequestId();
        this.requestId = (!TextUtils.isEmpty(existingRequestId)) ? existingRequestId : params.getRequestId();
    }
    
    public static void retryRequest(RotationAdController controller, int retryCount) {
        controller.scheduleRetry(retryCount);
    }
    
    public static void showRotatedAd(RotationAdController controller, BaseAd2 newAd, int hashCode) {
        controller.renderRotationView(newAd, hashCode);
    }
    
    /**
     * 启动轮播流程
     */
    public void startRotation() {
        if (!valid) return;
        
        try {
            // One timer is shared by the three callbacks. Showing an ad cancels a pending rotation
            // and clears the cached view. A click fires the rotation at once. Closing schedules it
            // with adCount as the delay argument.
            final DelayedRunner timer = new DelayedRunner(() -> requestRotation(0));
            adContext.getSession().setAdListener(new AdStateListener() {
                
                @Override
                public void onShow() {
                    timer.cancel();
                    expressAdView = null;
                }
                
                @Override
                public void onClick() {
                    timer.runNow();
                }
                
                @Override
                public void onClose() {
                    try {
                        // 保存 listener
                        FLNNativeAdInteractionListener rotationListener = adParams.getRotationAdListener();
                        if (rotationListener != null) {
                            interactionListener = rotationListener;
                        } else {
                            BaseAdListener baseListener = adParams.getAdListener();
                            if (baseListener instanceof FLNNativeAdInteractionListener) {
                                interactionListener = (FLNNativeAdInteractionListener) baseListener;
                            }
                        }
                    } catch (Exception ignored) {}
                    
                    timer.schedule(adCount);
                }
            });
        } catch (Exception ignored) {}
    }
    
    /**
     * 请求新广告进行轮播
     */
    public final void requestRotation(int retryCount) {
        // Attempts are numbered from 0, so at most three loads (0, 1, 2) run per rotation; a call
        // with 3 returns silently.
        if (retryCount >= 3) return;
        
        try {
            // A random UUID's hash keys this request in ExpressAdDelegate; the same key goes to
            // the callback, which reads the loaded ads with it.
            int hash = UUID.randomUUID().toString().hashCode();
            ExpressAdDelegate.getInstance().createEntry(hash);
            
            // Params are copied from the current session, not taken from the constructor's
            // adParams. The copy is then tagged with the chain's request id and the captured
            // listener.
            AdParams newParams = adContext.getSession().getAdParams().copy();
            newParams.setRotationRequestId(requestId);
            newParams.setRotationAdListener(interactionListener);
            
            ExpressAdDelegate.getInstance().loadAd(hash, newParams, 
                new RotationRequestCallback(this, hash, retryCount, newParams));
        } catch (Exception ignored) {}
    }
    
    /**
     * 渲染轮播广告视图
     */
    public final void renderRotationView(final BaseAd2 newAd, final int hashCode) {
        ThreadUtils.runOnUiThread(() -> {
            try {
                // 先添加广告视图，再删除原有视图，保持平滑过渡
                if (expressAdView == null) {
                    expressAdView = nativeAd.getExpressAdView();
                }
                if (expressAdView == null) return;
                
                // 将新广告添加到 expressAdView 中
                View newAdView = newAd.getSession().getOwnerView().getView();
                if (newAdView != null) {
                    // 移除旧的父容器
                    if (newAdView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) newAdView.getParent()).removeView(newAdView);
                    }
                    
                    // 先把原有视图保存
                    final List<View> oldViews = new ArrayList<>();
                    for (int i = 0; i < ((ViewGroup) expressAdView).getChildCount(); i++) {
                        oldViews.add(((ViewGroup) expressAdView).getChildAt(i));
                    }
                    
                    // 添加新广告到 expressAdView，暂时隐藏
                    newAdView.setVisibility(View.INVISIBLE);
                    ((ViewGroup) expressAdView).addView(newAdView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    
                    // lastRequestHash moves to the new ad now, while the previous key is kept for
                    // removal after the delay; each swap therefore removes only its own
                    // predecessor.
                    final int oldHashCode = lastRequestHash;
                    lastRequestHash = hashCode;
                    
                    // 延迟删除旧视图
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        try {
                            // 显示新广告视图
                            newAdView.setVisibility(View.VISIBLE);
                            
                            // 删除旧的所有视图
                            for (View oldView : oldViews) {
                                if (oldView.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) oldView.getParent()).removeView(oldView);
                                }
                            }
                            
                            // 重新布局和绘制
                            if (expressAdView != null) {
                                expressAdView.requestLayout();
                                expressAdView.invalidate();
                            }
                            
                            // 删除旧广告
                            if (oldHashCode != -1) {
                                ExpressAdDelegate.getInstance().removeAd(oldHashCode);
                            }
                        } catch (Exception ignored) {
                        }
                    }, 300);  // 延迟 300ms
                }
            } catch (Exception ignored) {}
        });
    }
    
    /**
     * 安排重试请求
     */
    public final void scheduleRetry(int retryCount) {
        try {
            // Runs requestRotation with retryCount + 1 after a 200 delay. For example, a failure
            // on attempt 2 leads to requestRotation(3), which returns at once.
            final DelayedRunner timer = new DelayedRunner(() -> requestRotation(retryCount + 1));
            timer.schedule(200L);
        } catch (Exception ignored) {}
    }
}
