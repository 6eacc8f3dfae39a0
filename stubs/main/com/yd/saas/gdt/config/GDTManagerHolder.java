/*
 * Stand-in for the ad SDK's missing type com.yd.saas.gdt.config.GDTManagerHolder, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.gdt.config;

import android.content.Context;

import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;

/**
 * Initialisation holder of network 2 (GDT). The network's SDK is not rebuilt: init records
 * the app id and tells the caller it is ready, on the main thread.
 */
public final class GDTManagerHolder {

    private static final int ADV_ID = 2;
    private static volatile String initAppId;

    private GDTManagerHolder() {
    }

    public static boolean isInit() {
        return initAppId != null;
    }

    public static void init(Context context, String appId, Consumer<Boolean> callback) {
        initAppId = appId == null ? "" : appId;
        LogcatUtil.d("YdSDK-GDTManagerHolder", "init " + appId);
        if (callback != null) {
            DeviceUtil.postUI(() -> callback.accept(true));
        }
    }

    /**
     * The material of a loaded ad, read from the object at the given field path of the network's
     * ad; null when there is none.
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object ad, String... fieldPath) {
        try {
            Object material = fieldPath == null || fieldPath.length == 0 ? ad : ReflectUtils.getFieldRecursionValue(ad, fieldPath);
            if (material != null) {
                return AdMaterial.AdMaterialData.create(ADV_ID, "", new Yson().toJson(material));
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return null;
    }
}
