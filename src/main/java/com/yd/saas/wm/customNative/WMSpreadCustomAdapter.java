/*
 * Supplies the WM mixed native handler to the framework's native spread adapter, registered under
 * Spread_Custom with advertiser value -1. Each loadNativeHandler call returns a new handler.
 */
package com.yd.saas.wm.customNative;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.spread.InnerNativeSpreadAdapter;
import com.yd.saas.wm.mixNative.WMMixNativeHandler;

@Advertiser(value = -1, custom = CustomType.Spread_Custom)
public class WMSpreadCustomAdapter extends InnerNativeSpreadAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new WMMixNativeHandler();
    }

}
