/*
 * Registers a native-ad adapter for the SDK's NativeAd class. Its only work is to return a new
 * ZyMixNativeHandler each time loadNativeHandler is called.
 */
package com.yd.saas.zy;

import com.octopus.ad.NativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.zy.mixNative.ZyMixNativeHandler;

@Advertiser(keyClass = NativeAd.class, value = 24)
public class ZyNativeAdapter extends InnerNativeAdAdapter {
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new ZyMixNativeHandler();
    }
}
