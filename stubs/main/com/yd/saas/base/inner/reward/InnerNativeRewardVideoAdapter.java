/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.inner.reward.InnerNativeRewardVideoAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.inner.reward;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.inner.InnerNativeAdapterSupport;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;

/**
 * A rewarded ad served by a network's native ad: shown full screen; closing it after it was shown
 * completes the view and earns the reward.
 */
public abstract class InnerNativeRewardVideoAdapter extends AdViewVideoAdapter {

    private MixNativeHandler handler;
    private BaseLoadNativeAd<?> nativeAd;
    private Activity activity;

    public abstract MixNativeHandler loadNativeHandler();

    @Override
    protected void handle(Activity activity) {
        this.activity = activity;
        handler = InnerNativeAdapterSupport.load(this, loadNativeHandler(), activity, NativeStyle.EXPRESS, ad -> {
            nativeAd = ad;
            onLoadedEvent();
        });
    }

    @Override
    protected void showRewardVideo() {
        Activity showActivity = getActivityOrNull();
        if (nativeAd != null) {
            InnerNativeAdapterSupport.showInDialog(nativeAd, showActivity != null ? showActivity : activity, () -> {
                onVideoCompletedEvent();
                onRewardEvent();
                onClosedEvent();
            });
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        activity = null;
        if (handler != null) {
            handler.destroy();
        }
    }
}
