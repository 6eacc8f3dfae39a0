/*
 * Registers the native adapter for FLNNativeAdData and supplies a new SDMixNativeHandler on each
 * call, leaving loading and rendering to InnerNativeAdAdapter and that handler.
 */
package com.yd.saas.core;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.sd.api.ad.nativead.FLNNativeAdData;
import com.yd.saas.sd.mixNative.SDMixNativeHandler;

@Advertiser(keyClass = FLNNativeAdData.class, value = 58)
public class SDNativeAdapter extends InnerNativeAdAdapter {
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new SDMixNativeHandler();
    }
}
