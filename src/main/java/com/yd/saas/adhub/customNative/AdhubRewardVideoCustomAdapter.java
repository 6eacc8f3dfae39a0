/*
 * Reward-video adapter registered under CustomType.RewardVideo_Custom that serves reward-video
 * requests through AdhubMixNativeHandler.
 */
package com.yd.saas.adhub.customNative;

import com.yd.saas.adhub.mixNative.AdhubMixNativeHandler;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.reward.InnerNativeRewardVideoAdapter;

@Advertiser(custom = CustomType.RewardVideo_Custom,value = -1)
public class AdhubRewardVideoCustomAdapter extends InnerNativeRewardVideoAdapter {

    /**
     * Returns a new handler on every call.
     */
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new AdhubMixNativeHandler();
    }

}
