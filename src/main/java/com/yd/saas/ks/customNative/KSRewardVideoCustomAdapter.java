/*
 * Serves reward-video ads built from Kwad SDK native ads, handing the loading to
 * KSMixNativeHandler through loadNativeHandler.
 */
package com.yd.saas.ks.customNative;

import com.kwad.sdk.api.KsNativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.reward.InnerNativeRewardVideoAdapter;
import com.yd.saas.ks.mixNative.KSMixNativeHandler;

@Advertiser(keyClass = KsNativeAd.class,value = -1, custom = 803)
public class KSRewardVideoCustomAdapter extends InnerNativeRewardVideoAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        // Each call returns a new handler, so no load state is shared between calls.
        return new KSMixNativeHandler();
    }

}
