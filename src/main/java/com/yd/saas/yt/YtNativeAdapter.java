/*
 * Serves YT native feed ads by returning a new YtMixNativeHandler on each loadNativeHandler call,
 * under the same @Advertiser value as the YT banner and interstitial adapters.
 */
package com.yd.saas.yt;

import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.yt.mixNative.YtMixNativeHandler;

@Advertiser(keyClass = {SAAllianceNativeFeedAdData.class}, value = 30)
public class YtNativeAdapter extends InnerNativeAdAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new YtMixNativeHandler();
    }
}
