/*
 * Serves the interstitial custom slot by letting InnerNativeInterstitialAdapter drive loading
 * through a new ZyMixNativeHandler each time one is requested.
 */
package com.yd.saas.zy.customNative;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;
import com.yd.saas.zy.mixNative.ZyMixNativeHandler;

@Advertiser(value = -1, custom = CustomType.Interstitial_Custom)
public class ZyInterstitialCustomAdapter extends InnerNativeInterstitialAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new ZyMixNativeHandler();
    }
}
