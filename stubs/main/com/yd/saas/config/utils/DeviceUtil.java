/*
 * Stand-in for the ad SDK's missing type com.yd.saas.config.utils.DeviceUtil, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.config.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.yd.saas.base.bean.CustomLocation;

import java.util.HashMap;
import java.util.Map;

/**
 * Device values and privacy switches shared by the SDK and its network holders. YdConfig fills the
 * switches at init; an identifier is given out only where its switch allows it (a custom value set
 * through YdParamConfig wins).
 */
public final class DeviceUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context context;

    public static String appId = "";
    public static String channelId = "";
    public static String subChannel = "";
    public static String sourceTag;
    public static String customConfig;
    public static String userExt;
    public static String userAgent;
    public static CustomLocation customLocation;
    public static final Map<String, Object> customMap = new HashMap<>();

    public static boolean isCanUseBootID = true;
    public static boolean isCanUseSSID = true;
    public static boolean isCanUseAndroid = true;
    public static boolean isCanUseIMEI = true;
    public static boolean isCanUseMac = true;
    public static boolean isCanUseIP = true;
    public static boolean isCanUseIMSI = true;
    public static boolean isCanUseLocation = true;
    public static boolean isCanUseSensor = true;
    public static boolean isInitializeGDT = true;
    public static boolean isInitializeKS = true;
    public static boolean isInitializeBD = true;
    public static boolean isInitializeCSJ = true;
    public static boolean isInitializeQTT = true;
    public static boolean showPersonalization = true;
    public static boolean personalizedState = true;
    public static boolean enableCollectAppInstallStatus = true;
    public static boolean deviceHasAccelerometerSensor = true;

    public static String deviceImei;
    public static boolean isGetImei;
    public static String deviceAndroidID;
    public static boolean isGetAndroidID;
    public static String deviceMac;
    public static boolean isGetMac;

    private DeviceUtil() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** Sets the user agent from the system property when no custom one was given. */
    public static void initUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            String ua = System.getProperty("http.agent");
            userAgent = ua == null ? "" : ua;
        }
    }

    public static void postUI(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postUIDelayed(long delayMillis, Runnable runnable) {
        if (runnable != null) {
            MAIN.postDelayed(runnable, delayMillis);
        }
    }

    public static void removePostUI(Runnable runnable) {
        if (runnable != null) {
            MAIN.removeCallbacks(runnable);
        }
    }

    public static int dip2px(int dp) {
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dip(int px) {
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        return (int) (px / density + 0.5f);
    }

    public static String getImei() {
        if (isGetImei && deviceImei != null) {
            return deviceImei;
        }
        // Reading the IMEI needs a privileged permission an app does not hold.
        return "";
    }

    public static String getIMSI() {
        return "";
    }

    public static String getMacAddress() {
        if (isGetMac && deviceMac != null) {
            return deviceMac;
        }
        // Android hides the real MAC from apps and answers this fixed value.
        return isCanUseMac ? "02:00:00:00:00:00" : "";
    }

    public static String getAndroidID() {
        if (isGetAndroidID && deviceAndroidID != null) {
            return deviceAndroidID;
        }
        if (!isCanUseAndroid || context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id != null) {
                deviceAndroidID = id;
                isGetAndroidID = true;
                return id;
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return "";
    }
}
