/*
 * Registers the template ad type for this advertiser and gives InnerNativeTemplateAdapter the same
 * AdhubMixNativeHandler used for native ads, a new one on each call.
 */
package com.yd.saas.adhub;

import com.beizi.fusion.NativeAd;
import com.yd.saas.adhub.mixNative.AdhubMixNativeHandler;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;

@Advertiser(value = 15, keyClass = NativeAd.class)
public class AdhubTemplateAdapter extends InnerNativeTemplateAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new AdhubMixNativeHandler();
    }
}
