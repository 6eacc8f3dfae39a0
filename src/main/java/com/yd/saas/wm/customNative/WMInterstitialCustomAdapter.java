/*
 * Lets the framework's native interstitial adapter render WM mixed native ads, registered under
 * Interstitial_Custom with advertiser value -1. Every loadNativeHandler call builds a fresh
 * handler.
 */
package com.yd.saas.wm.customNative;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;
import com.yd.saas.wm.mixNative.WMMixNativeHandler;

@Advertiser(value = -1, custom = CustomType.Interstitial_Custom)
public class WMInterstitialCustomAdapter extends InnerNativeInterstitialAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new WMMixNativeHandler();
    }
}
