package com.yd.saas.core;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.sd.api.ad.nativead.FLNNativeAdData;
import com.yd.saas.sd.mixNative.SDMixNativeHandler;

/**
 * Template ads for advertiser 58 reuse the native SDMixNativeHandler, keyed by FLNNativeAdData.
 */
@Advertiser(keyClass = FLNNativeAdData.class, value = 58)
public class SDTemplateAdapter extends InnerNativeTemplateAdapter {
    @Override
    public MixNativeHandler loadNativeHandler() {
        // A new handler is returned on every call.
        return new SDMixNativeHandler();
    }
}
