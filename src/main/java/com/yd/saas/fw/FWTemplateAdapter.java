/*
 * Registers the template ad type for this SDK's express ads and returns a new FWMixNativeHandler
 * on each loadNativeHandler call, leaving all loading and rendering to that handler.
 */
package com.yd.saas.fw;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.fw.mixNative.FWMixNativeHandler;

/*
 * @Package com.yd.saas.fw
 * 类的简述 Template广告适配器
 */
@Advertiser(keyClass = {PtgNativeExpressAd.class}, value = 42)
public class FWTemplateAdapter extends InnerNativeTemplateAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new FWMixNativeHandler();
    }
}
