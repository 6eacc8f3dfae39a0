/*
 * Backs the framework's native reward video adapter with the WM mixed native handler, registered
 * under RewardVideo_Custom with advertiser value -1. Each loadNativeHandler call creates a new
 * handler.
 */
package com.yd.saas.wm.customNative;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.reward.InnerNativeRewardVideoAdapter;
import com.yd.saas.wm.mixNative.WMMixNativeHandler;

@Advertiser(value = -1, custom = CustomType.RewardVideo_Custom)
public class WMRewardVideoCustomAdapter extends InnerNativeRewardVideoAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new WMMixNativeHandler();
    }

}
