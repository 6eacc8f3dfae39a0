/*
 * Static entry point that forwards version, status, ad-manager and init calls to one shared
 * StarsInitializer taken from SdkComponents.Holder.INSTANCE. isInit returns false and getAdManager
 * returns null when that holder is null.
 */
package com.yd.saas.open.api;

import android.content.Context;

import com.yd.saas.core.api.InitCallback;
import com.yd.saas.core.bean.StarsAdsConfig;
import com.yd.saas.sa.stc.base.SdkComponents;

public class StarsAdsSDK {

    private static StarsInitializer starsInitializer = SdkComponents.Holder.INSTANCE;

    public static String getSDKVersion() {
        return "1.3.02";
    }

    public static boolean isInit() {
        if (starsInitializer == null) {
            return false;
        }
        return starsInitializer.isInitSuccess();
    }

    public static StarsAdManage getAdManager() {
        return starsInitializer == null ? null : starsInitializer.getAdManager();
    }


    public static void init(Context activity, StarsAdsConfig config, InitCallback callback) {
        // Hands the initializer the application context, not the context passed in.
        starsInitializer.init(activity.getApplicationContext(), config, callback);
    }
}
