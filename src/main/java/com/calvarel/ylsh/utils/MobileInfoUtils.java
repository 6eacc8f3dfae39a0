/*
 * Reads fixed build properties from android.os.Build. It returns the manufacturer string as it is,
 * and guesses whether the app runs on an emulator by matching several build fields against common
 * emulator markers. Both methods are stateless and can be called in any order.
 */
package com.calvarel.ylsh.utils;

import android.content.Context;
import android.os.Build;

/**
 * 手机信息工具类
 */
public class MobileInfoUtils {

    /**
     * 获取手机厂商，例如 "Xiaomi"、"HUAWEI"
     */
    public static String getMobileType() {
        return Build.MANUFACTURER;
    }

    /**
     * 判断是否是模拟器：看系统构建信息里常见的模拟器特征
     */
    public static boolean isEmulator(Context context) {
        // True as soon as any one marker matches; the context parameter is never read.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
