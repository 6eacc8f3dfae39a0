/*
 * Registers the WM native ad (advertiser 26) and supplies a WMMixNativeHandler as the native
 * handler for the inner native adapter flow.
 */
package com.yd.saas.wm;

import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.wm.mixNative.WMMixNativeHandler;

@Advertiser(value = 26, keyClass = WMAdNativePot.class)
public class WMNativeAdapter extends InnerNativeAdAdapter {


    @Override
    public MixNativeHandler loadNativeHandler() {
        return new WMMixNativeHandler();
    }
}
