/*
 * Serves the reward-video custom slot by letting InnerNativeRewardVideoAdapter drive loading
 * through a new ZyMixNativeHandler each time one is requested.
 */
package com.yd.saas.zy.customNative;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.reward.InnerNativeRewardVideoAdapter;
import com.yd.saas.zy.mixNative.ZyMixNativeHandler;

@Advertiser(value = -1, custom = CustomType.RewardVideo_Custom)
public class ZyRewardVideoCustomAdapter extends InnerNativeRewardVideoAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new ZyMixNativeHandler();
    }
}
