/*
 * Registers the WM express template ad (advertiser 26) and returns a WMMixNativeHandler, so
 * template ads use the same loading path as WM native ads.
 */
package com.yd.saas.wm;

import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.wm.mixNative.WMMixNativeHandler;

@Advertiser(value = 26, keyClass = {
        WMAdNativeExpress.class
})
public class WMTemplateAdapter extends InnerNativeTemplateAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new WMMixNativeHandler();
    }
}
