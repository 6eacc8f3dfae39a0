/*
 * Plugs the WM mixed native handler into the framework's native banner adapter, registered under
 * Banner_Custom with advertiser value -1. Each loadNativeHandler call returns a new handler.
 */
package com.yd.saas.wm.customNative;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.banner.InnerNativeBannerAdapter;
import com.yd.saas.wm.mixNative.WMMixNativeHandler;

@Advertiser(value = -1, custom = CustomType.Banner_Custom)
public class WMBannerCustomAdapter extends InnerNativeBannerAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new WMMixNativeHandler();
    }

}
