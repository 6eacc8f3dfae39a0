/*
 * Banner adapter registered under CustomType.Banner_Custom that serves banner requests through
 * AdhubMixNativeHandler.
 */
package com.yd.saas.adhub.customNative;

import com.yd.saas.adhub.mixNative.AdhubMixNativeHandler;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.banner.InnerNativeBannerAdapter;

@Advertiser(custom = CustomType.Banner_Custom,value = -1)
public class AdhubBannerCustomAdapter extends InnerNativeBannerAdapter {


    /**
     * Returns a new handler on every call.
     */
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new AdhubMixNativeHandler();
    }
}
