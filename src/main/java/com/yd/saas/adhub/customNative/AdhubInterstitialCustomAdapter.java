/*
 * Interstitial adapter registered under CustomType.Interstitial_Custom that serves interstitial
 * requests through AdhubMixNativeHandler.
 */
package com.yd.saas.adhub.customNative;

import com.yd.saas.adhub.mixNative.AdhubMixNativeHandler;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;

@Advertiser(custom = CustomType.Interstitial_Custom,value = -1)
public class AdhubInterstitialCustomAdapter extends InnerNativeInterstitialAdapter {


    /**
     * Returns a new handler on every call.
     */
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new AdhubMixNativeHandler();
    }
}
