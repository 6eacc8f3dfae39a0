/*
 * Registers the native ad type for this SDK and hands all loading and rendering to
 * FWMixNativeHandler, with a new handler from each loadNativeHandler call.
 */
package com.yd.saas.fw;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.fw.mixNative.FWMixNativeHandler;

@Advertiser(keyClass = {PtgNativeExpressAd.class}, value = 42)
public class FWNativeAdapter extends InnerNativeAdAdapter {
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new FWMixNativeHandler();
    }
}
