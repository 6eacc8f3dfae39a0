/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.adapter.AdapterManager, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the adapters the mediation layer may load. The mediation server, which chose a
 * waterfall per position, is not rebuilt: every position gets one source, the custom-network
 * adapter registered here for its format, created by class name as the dashboard's custom
 * sources were. Network holders are not pre-initialised (their SDKs are not rebuilt).
 */
public final class AdapterManager {

    public static final int TYPE_SPREAD = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_VIDEO = 3;

    private static final Map<Integer, String> CUSTOM_ADAPTERS = new HashMap<>();
    private static volatile boolean preInit;

    static {
        CUSTOM_ADAPTERS.put(TYPE_SPREAD, "com.zenvero.mediatom.AdvistaSplashAdapter");
        CUSTOM_ADAPTERS.put(TYPE_INTERSTITIAL, "com.zenvero.mediatom.AdvistaInterstitialAdapter");
        CUSTOM_ADAPTERS.put(TYPE_VIDEO, "com.zenvero.mediatom.AdvistaRewardVideoAdapter");
    }

    private AdapterManager() {
    }

    public static void preInitAdapter() {
        preInit = true;
        LogcatUtil.d("YdSDK-AdapterManager", "preInitAdapter");
    }

    /**
     * Creates the custom adapter registered for the format, or returns null when none is
     * registered or its class cannot be loaded as the expected base type.
     */
    public static <T> T createCustomAdapter(int type, Class<T> base) {
        String className = CUSTOM_ADAPTERS.get(type);
        if (className == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            if (!base.isAssignableFrom(cls)) {
                return null;
            }
            java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return base.cast(constructor.newInstance());
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return null;
        }
    }
}
