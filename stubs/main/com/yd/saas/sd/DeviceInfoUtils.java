/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.DeviceInfoUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd;

import android.os.Build;
import android.util.Log;

import org.json.JSONObject;

/** Device facts and stack traces for error reports. */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String formatStackTrace(Throwable throwable) {
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }

    public static String collectDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
