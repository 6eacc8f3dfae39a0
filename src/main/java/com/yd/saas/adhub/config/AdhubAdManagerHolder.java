/*
 * Initializes the BeiZis ad SDK once per process and passes the outcome to every caller that
 * queued while the start was running. It also turns a loaded SDK ad object into a JSON material
 * record by reading its fields through reflection. init either answers at once when sInit is set,
 * queues the callback when a start is already in flight, or runs initSdk on a pool thread or on
 * the calling thread, depending on ConfigHelper.canThreadInit(15). initSdk sets sInit and posts
 * disposeResult(true) to the UI thread. A thrown failure posts or calls disposeResult(false)
 * instead, which runs each queued callback, empties the queue and clears isInitStart so a later
 * init can try again.
 */
package com.yd.saas.adhub.config;

import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.yd.saas.base.bean.MediaReturnMaterialBean;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdhubAdManagerHolder {
    /**
     * Set only after BeiZis.init returns without throwing and never reset, so from then on every
     * init call answers true at once and never touches the SDK again.
     */
    public static boolean sInit;
    /**
     * Marks a start in flight; disposeResult clears it after both success and failure.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    /**
     * Callbacks waiting on the current start; the list is created on the first init call and
     * emptied by each disposeResult.
     */
    private static List<Consumer<Boolean>> callbacksList;

    public static void init(Context context, String appId, Consumer<Boolean> callback) {
        try {
            if (sInit) {
                callback.accept(true);
                return;
            }
            if (callbacksList == null) {
                callbacksList = new ArrayList<>();
            }
            // A caller that arrives while a start is running is queued rather than starting the
            // SDK twice, and it hears the result when disposeResult drains the list.
            if (isInitStart.get()) {
                if (null != callback) {
                    callbacksList.add(callback);
                }
                return;
            }
            isInitStart.set(true);
            if (null != callback) {
                callbacksList.add(callback);
            }
            // On the pool path, a throw inside initSdk is caught in the task and reported on the
            // UI thread. On the main-thread path it falls to the outer catch and is reported
            // synchronously.
            if (ConfigHelper.getInstance().canThreadInit(15)) {
                LogcatUtil.d("YdSDK-ADHUB", "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context, appId);
                    } catch (Throwable t) {
                        LogcatUtil.debug(t);
                        DeviceUtil.postUI(() -> disposeResult(false));
                    }
                });
            } else {
                LogcatUtil.d("YdSDK-ADHUB", "init in main thread");
                initSdk(context, appId);
            }

        } catch (Throwable e) {
            LogcatUtil.debug(e);
            disposeResult(false);
        }
    }

    private static void initSdk(Context context, String appId) {
        // Each privacy question the SDK asks is answered from the host's DeviceUtil or OaidUtils
        // switches as they stand when it asks.
        BeiZis.init(context, appId, new BeiZiCustomController() {
            @Override
            public boolean isCanUseLocation() {
                //是否允许 SDK 主动使用地理位置信息
                return DeviceUtil.isCanUseLocation;
            }

            @Override
            public boolean isCanUseWifiState() {
                //是否获取WiFi状态
                return DeviceUtil.isCanUseMac;
            }

            @Override
            public boolean isCanUsePhoneState() {
                //是否获取IMEI
                return DeviceUtil.isCanUseIMEI;
            }

            @Override
            public boolean isCanUseOaid() {
                return OaidUtils.isIsCanUseOAID();
            }

            @Override
            public boolean isCanUseGaid() {
                //是否获取googleAdID
                return super.isCanUseGaid();
            }

            // With OAID use switched off, this returns an empty string instead of the default
            // value.
            @Override
            public String getDevOaid() {
                if (!OaidUtils.isIsCanUseOAID()) {
                    return "";
                }
                return super.getDevOaid();
            }

            @Override
            public String getOaidVersion() {
                return super.getOaidVersion();
            }

            @Override
            public boolean isCanUseAppList() {
                //是否获取安装列表
                return DeviceUtil.enableCollectAppInstallStatus;
            }
        });

        // Reached only when BeiZis.init did not throw; the result is posted so that queued
        // callbacks run on the UI thread.
        sInit = true;
        DeviceUtil.postUI(() -> disposeResult(true));
        LogcatUtil.d("YdSDK-ADHUB", "init");
    }

    /**
     * Synchronized, so two result deliveries never iterate and clear the list at the same time.
     */
    public static synchronized void disposeResult(boolean isSuccess) {
        // Nothing has ever been queued, so there is no one to notify.
        if (callbacksList == null) return;

        for (int index = 0, count = callbacksList.size(); index < count; index++) {
            Consumer<Boolean> callback = callbacksList.get(index);
            if (callback != null) {
                callback.accept(isSuccess);
            }
        }
        // Clearing the list and resetting isInitStart lets the next init start a fresh attempt,
        // which matters after a failure because sInit stays false.
        callbacksList.clear();
        isInitStart.set(false);
    }

    /**
     * Follows fieldNameChain from parent with ReflectUtils to reach a material object, copies the
     * fields named by the literals below into a MediaReturnMaterialBean, and serializes it with
     * Yson. A null parent or material leaves data empty. Any exception is logged and also leaves
     * data empty, including a null duration field failing the Integer unboxing. The record is
     * always returned, tagged with 15 and BeiZis.getSdkVersion().
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object parent, String... fieldNameChain) {
        String data = "";
        try {
            if (parent != null) {
                Object material = ReflectUtils.getFieldRecursionValue(parent, fieldNameChain);
                if (material != null) {
                    MediaReturnMaterialBean adMaterial = new MediaReturnMaterialBean();
                    adMaterial.setImageUrl((String) ReflectUtils.getFieldValue(material, "aA"));
                    adMaterial.setVideoUrl((String) ReflectUtils.getFieldValue(material, "ay"));
                    int duration = (Integer) ReflectUtils.getFieldValue(material, "az");
                    adMaterial.setDuration(duration);

                    adMaterial.setIcon((String) ReflectUtils.getFieldValue(material, "aC"));
                    adMaterial.setTitle((String) ReflectUtils.getFieldValue(material, "aw"));
                    adMaterial.setDesc((String) ReflectUtils.getFieldValue(material, "ax"));
                    adMaterial.setDeeplinkUrl((String) ReflectUtils.getFieldValue(material, "ap"));
                    adMaterial.setDownloadUrl((String) ReflectUtils.getFieldValue(material, "aq"));
                    adMaterial.setLandingPageUrl((String) ReflectUtils.getFieldValue(material, "ao"));
                    // When the field read as the image URL is empty, field F is tried instead.
                    if (TextUtils.isEmpty(adMaterial.getImageUrl())) {
                        adMaterial.setImageUrl((String) ReflectUtils.getFieldValue(material, "F"));
                    }
                    data = (new Yson().toJson(adMaterial));
                }
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return AdMaterial.AdMaterialData.create(15, BeiZis.getSdkVersion(), data);
    }
}
