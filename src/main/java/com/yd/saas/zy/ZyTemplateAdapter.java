/*
 * Registers a native-template adapter for the SDK's NativeAd class. Like the native adapter, it
 * creates a fresh ZyMixNativeHandler on each loadNativeHandler call.
 */
package com.yd.saas.zy;

import com.octopus.ad.NativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.zy.mixNative.ZyMixNativeHandler;

@Advertiser(keyClass = NativeAd.class, value = 24)
public class ZyTemplateAdapter extends InnerNativeTemplateAdapter {
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new ZyMixNativeHandler();
    }
}
