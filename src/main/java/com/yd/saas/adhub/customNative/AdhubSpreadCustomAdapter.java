/*
 * Splash adapter registered under CustomType.Spread_Custom that serves spread requests through
 * AdhubMixNativeHandler.
 */
package com.yd.saas.adhub.customNative;

import com.yd.saas.adhub.mixNative.AdhubMixNativeHandler;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.spread.InnerNativeSpreadAdapter;

@Advertiser(custom = CustomType.Spread_Custom, value = -1)
public class AdhubSpreadCustomAdapter extends InnerNativeSpreadAdapter {

    /**
     * Returns a new handler on every call.
     */
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new AdhubMixNativeHandler();
    }
}
