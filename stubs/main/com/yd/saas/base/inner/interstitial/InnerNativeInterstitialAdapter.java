/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.inner.interstitial;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.inner.InnerNativeAdapterSupport;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;

/** An interstitial served by a network's native ad, shown full screen. */
public abstract class InnerNativeInterstitialAdapter extends AdViewInterstitialAdapter {

    private MixNativeHandler handler;
    private BaseLoadNativeAd<?> nativeAd;

    public abstract MixNativeHandler loadNativeHandler();

    @Override
    protected void handle(Activity activity) {
        handler = InnerNativeAdapterSupport.load(this, loadNativeHandler(), activity, NativeStyle.EXPRESS, ad -> {
            nativeAd = ad;
            onLoadedEvent();
        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        if (nativeAd != null) {
            InnerNativeAdapterSupport.showInDialog(nativeAd, activity, this::onClosedEvent);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (handler != null) {
            handler.destroy();
        }
    }
}
