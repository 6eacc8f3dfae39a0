/*
 * Static entry points that pass init arguments and the start listener straight to the shared
 * SdkManager, and return a fixed SDK version string.
 */
package com.yd.saas.sd.api;

import android.content.Context;

import com.yd.saas.core.SdkManager;
import com.yd.saas.sd.api.listener.FLNInitializeListener;

public class FlowNetAdSdk {
    public static void init(Context context, String appId, FlowSDKInitConfig config) {
        SdkManager.getInstance().init(context, appId, config);
    }

    public static void start(FLNInitializeListener listener) {
        SdkManager.getInstance().start(listener);
    }

    public static String getVersion() {
        return "6.3.21.30";
    }
}
