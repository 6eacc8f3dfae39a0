/*
 * Registers the native ad type for this advertiser and gives InnerNativeAdAdapter an
 * AdhubMixNativeHandler to do the native work, a new one on each call.
 */
package com.yd.saas.adhub;

import com.beizi.fusion.NativeUnifiedAd;
import com.yd.saas.adhub.mixNative.AdhubMixNativeHandler;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;

@Advertiser(value = 15, keyClass = NativeUnifiedAd.class)
public class AdhubNativeAdapter extends InnerNativeAdAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new AdhubMixNativeHandler();
    }
}
