/*
 * Serves the banner custom slot by letting InnerNativeBannerAdapter drive loading through a new
 * ZyMixNativeHandler each time one is requested.
 */
package com.yd.saas.zy.customNative;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.banner.InnerNativeBannerAdapter;
import com.yd.saas.zy.mixNative.ZyMixNativeHandler;

@Advertiser(value = -1, custom = CustomType.Banner_Custom)
public class ZyBannerCustomAdapter extends InnerNativeBannerAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new ZyMixNativeHandler();
    }
}
