/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.inner.nativead.InnerNativeAdAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.inner.nativead;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.inner.InnerNativeAdapterSupport;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;

/** A self-rendered native ad served through a network's mix-native handler. */
public abstract class InnerNativeAdAdapter extends AdViewNativeAdapter {

    private MixNativeHandler handler;
    private BaseLoadNativeAd<?> nativeAd;

    public abstract MixNativeHandler loadNativeHandler();

    @Override
    protected void handle(Activity activity) {
        handler = InnerNativeAdapterSupport.load(this, loadNativeHandler(), activity, NativeStyle.NATIVE, ad -> {
            nativeAd = ad;
            onLoadedEvent();
        });
    }

    public BaseLoadNativeAd<?> getLoadedNativeAd() {
        return nativeAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (handler != null) {
            handler.destroy();
        }
    }
}
