/*
 * Serves the splash custom slot by letting InnerNativeSpreadAdapter drive loading through a new
 * ZyMixNativeHandler each time one is requested.
 */
package com.yd.saas.zy.customNative;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.spread.InnerNativeSpreadAdapter;
import com.yd.saas.zy.mixNative.ZyMixNativeHandler;

@Advertiser(value = -1, custom = CustomType.Spread_Custom)
public class ZySpreadCustomAdapter extends InnerNativeSpreadAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new ZyMixNativeHandler();
    }
}
