/*
 * Runs AT SDK initialisation until it succeeds once and passes the result to every waiting caller.
 * init answers at once after a success, queues callers while a start is pending, and otherwise
 * runs initSdk on a pool thread or on the calling thread, as ConfigHelper allows. initSdk applies
 * channel, custom data and device-info denials before ATSDK.init, then posts disposeResult to the
 * UI thread. disposeResult calls each queued callback and clears the queue, so a failed init can
 * be retried. parseAdMaterialData is a separate helper that pulls a name out of an SDK object by
 * reflection.
 */
package com.yd.saas.topon.config;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATUserDeviceInfo;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 初始化
 */
public class TOAdManagerHolder {
    /**
     * Set true only after ATSDK.init returns; once it is true, init calls back at once without
     * queuing.
     */
    public static boolean isInit;
    /**
     * True while an init is pending; disposeResult resets it, so a later call after a failure
     * starts a fresh init.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    /**
     * Callbacks waiting for the pending init; created lazily and emptied after each result.
     */
    private static List<Consumer<Boolean>> callbacksList;

    public static void init(Context context, String appId, String appKey, String channel, String subChannel, Map customeData, final Consumer<Boolean> callback) {
        try {
            if (isInit) {
                callback.accept(true);
                return;
            }

            if (callbacksList == null) {
                callbacksList = new ArrayList<>();
            }

            // A caller that arrives during a pending init is only queued, so one init serves all
            // of them; a splash and a video request arriving together both get the single result.
            if (isInitStart.get()) {
                if (callback != null) {
                    callbacksList.add(callback);
                }
                return;
            }
            isInitStart.set(true);

            if (callback != null) {
                callbacksList.add(callback);
            }

            // On the pool branch, a throw is caught on the worker and reported as false on the UI
            // thread; on the main branch, a throw reaches the outer catch and reports false on the
            // calling thread.
            if (ConfigHelper.getInstance().canThreadInit(9)) {
                LogcatUtil.d("YdSDK-TO", "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context, appId, appKey, channel, subChannel, customeData);
                    } catch (Throwable t) {
                        LogcatUtil.debug(t);
                        DeviceUtil.postUI(() -> disposeResult(false));
                    }
                });
            } else {
                LogcatUtil.d("YdSDK-TO", "init in main thread");
                initSdk(context, appId, appKey, channel, subChannel, customeData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            disposeResult(false);
        }
    }

    private static void initSdk(Context context, String appId, String appKey, String channel, String subChannel, Map customeData) {
        // A non-empty DeviceUtil.channelId overrides the channel argument.
        if (!TextUtils.isEmpty(DeviceUtil.channelId)) {
            channel = DeviceUtil.channelId;
        }
        ATSDK.setNetworkLogDebug(LogcatUtil.isDebug);
        if (!TextUtils.isEmpty(channel)) {
            // Dots are stripped from channel names, so "a.b" is sent as "ab".
            ATSDK.setChannel(channel.replace(".", ""));
        }
        if (!TextUtils.isEmpty(subChannel)) {
            ATSDK.setSubChannel(subChannel.replace(".", ""));
        }
        if (customeData != null && !customeData.isEmpty()) {
            ATSDK.initCustomMap(customeData);
        }
        // Denials and device info are applied before ATSDK.init.
        setDeniedData();
        ATSDK.init(context, appId, appKey);
        isInit = true;
        // The result is delivered on the UI thread, whichever thread ran the init.
        DeviceUtil.postUI(() -> {
            disposeResult(true);
        });
        LogcatUtil.d("YdSDK-TO", "init finish");
    }

    /**
     * Walks the size taken before the loop, then clears the list and resets isInitStart; a false
     * result leaves isInit unchanged, so the next init starts over.
     */
    public synchronized static void disposeResult(boolean isSuccess) {
        if (callbacksList == null) return;
        int size = callbacksList.size();
        for (int i = 0; i < size; i++) {
            Consumer<Boolean> consumer = callbacksList.get(i);
            if (consumer != null) consumer.accept(isSuccess);
        }
        callbacksList.clear();
        isInitStart.set(false);
    }


    /**
     * 设置禁用内容
     */
    private static void setDeniedData() {
        // Each device field that may not be used is added to the denied list; for IMEI and OAID
        // the values from DeviceUtil and OaidUtils are also handed over through ATUserDeviceInfo.
        List<String> deniedList = new ArrayList<>();
        boolean setInfoFlag = false;
        ATUserDeviceInfo atUserDeviceInfo = new ATUserDeviceInfo();
        if (!DeviceUtil.isCanUseAndroid) {
            deniedList.add("android_id");
        }
        if (!DeviceUtil.isCanUseMac) {
            deniedList.add("mac");
        }
        if (!DeviceUtil.isCanUseIMEI) {
            deniedList.add("imei");
            atUserDeviceInfo.setDevImei(DeviceUtil.getImei());
            setInfoFlag = true;
        }
        if (!DeviceUtil.isCanUseIMSI) {
            deniedList.add("imsi");
        }

        if (!OaidUtils.isIsCanUseOAID()) {
            deniedList.add("oaid");
            atUserDeviceInfo.setDevOaid(OaidUtils.getOaid());
            setInfoFlag = true;
        }
        if (!DeviceUtil.enableCollectAppInstallStatus) {
            deniedList.add("ail_deny");
        }

        // Nothing is sent when no field is denied, and device info is only set together with the
        // denials.
        if (!deniedList.isEmpty()) {
            String[] strings = new String[deniedList.size()];
            ATSDK.deniedUploadDeviceInfo(deniedList.toArray(strings));
            if (setInfoFlag) {
                ATSDK.setATUserDeviceInfo(atUserDeviceInfo);
            }
        }
    }

    /**
     * Follows fieldName by reflection to a map, takes the first non-null value, follows a fixed
     * field path from it and uses that value's text as the name. If there is no map or no non-null
     * entry, or an exception occurs, the name stays empty. The result carries the fixed value 27
     * and the SDK version name.
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object object, String...fieldName) {
        String name = "";
        try {
            if (object != null) {
                Object mAdLoadManager = ReflectUtils.getFieldRecursionValue(object, fieldName);
                if (mAdLoadManager instanceof Map) {
                    Map map = (Map) mAdLoadManager;
                    Iterator iterator = map.keySet().iterator();
                    while (iterator.hasNext()) {
                        // Keys are cast to String, so any other key type throws and leaves the
                        // name empty.
                        Object object1 = map.get((String) iterator.next());
                        if (object1 == null) {
                            continue;
                        }
                        Object fieldRecursionValue = ReflectUtils.getFieldRecursionValue(object1, "B", "ap", "i");
                        // Only the first non-null entry is used; if the path yields null, toString
                        // throws and the catch leaves the name empty.
                        name = fieldRecursionValue.toString();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AdMaterial.AdMaterialData.create(27, ATSDK.getSDKVersionName(),name);
    }

}
