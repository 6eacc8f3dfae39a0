/*
 * Part of the stand-in for the ad SDK (com.yd.saas), written for this project: shared code of
 * the stand-in types beside it (YdSdkErrors is not a type the present code names).
 */
package com.yd.saas.ydsdk;

import android.text.TextUtils;

import com.yd.saas.config.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Error codes of the stand-in requests and the extras a custom adapter is loaded with (the app id
 * given to YdConfig.init and the position key as the network's place id).
 */
final class YdSdkErrors {

    static final int ACTIVITY_NULL = 101;
    static final int NO_SOURCE = 102;
    static final int LOAD_FAILED = 103;
    static final int NOT_READY = 104;

    private YdSdkErrors() {
    }

    static Map<String, Object> serverExtra(String key) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("appId", DeviceUtil.appId);
        extra.put("placeId", key);
        return extra;
    }

    static int parseCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
