/*
 * Stand-in for the ad SDK's missing type com.yd.saas.open.api.StarsInitializer, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.open.api;

import android.content.Context;

import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.core.StarsCoreSdk;
import com.yd.saas.core.api.InitCallback;
import com.yd.saas.core.bean.SDKInfo;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.core.bean.StarsAdsConfig;

/**
 * Initialises the Stars SDK core with the config and reports the result on the main thread; the
 * ad manager is available after a successful init.
 */
public class StarsInitializer {

    private volatile boolean initSuccess;
    private StarsAdManage adManager;

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public StarsAdManage getAdManager() {
        return adManager;
    }

    public void init(Context context, StarsAdsConfig config, InitCallback callback) {
        try {
            StarsCoreSdk.getInstance().init(context, new SDKInfo(StarsAdsSDK.getSDKVersion()), config);
            adManager = new StarsAdManage();
            initSuccess = true;
            if (callback != null) {
                DeviceUtil.postUI(callback::onSuccess);
            }
        } catch (Exception e) {
            initSuccess = false;
            if (callback != null) {
                DeviceUtil.postUI(() -> callback.onFail(new StarsAdError("1", "init failed: " + e, e)));
            }
        }
    }
}
