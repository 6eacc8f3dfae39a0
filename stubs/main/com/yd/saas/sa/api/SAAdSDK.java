/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.api.SAAdSDK, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.api;

import android.content.Context;

import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.core.api.InitCallback;
import com.yd.saas.core.bean.StarsAdsConfig;

/** Entry of the Stars ad SDK: init keeps the config and reports success on the main thread. */
public final class SAAdSDK {

    private static StarsAdsConfig config;

    private SAAdSDK() {
    }

    public static void init(Context context, StarsAdsConfig adsConfig, InitCallback callback) {
        config = adsConfig;
        if (callback != null) {
            DeviceUtil.postUI(callback::onSuccess);
        }
    }
}
