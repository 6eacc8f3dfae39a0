/*
 * Native ad adapter that hands the inner native-ad base class a fresh ZCMixNativeHandler each time
 * loadNativeHandler is called.
 */
package com.yd.saas.zc;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.zc.mixNative.ZCMixNativeHandler;

@Advertiser(50)
public class ZCNativeAdapter extends InnerNativeAdAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new ZCMixNativeHandler();
    }
}
