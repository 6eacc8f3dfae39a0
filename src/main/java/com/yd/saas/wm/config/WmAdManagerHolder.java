/*
 * Runs the SDK's one-time start and hands the outcome to every adapter waiting on it. init answers
 * true at once after a success. While an attempt is running it queues callers, and otherwise it
 * starts an attempt on a pool thread or the calling thread, as configured. disposeResult delivers
 * the result to all queued consumers, then empties the queue and resets the in-progress flag, so a
 * failed start can be tried again. parseAdMaterialData reads an ad's material map by reflection
 * and packs it into JSON.
 */
package com.yd.saas.wm.config;

import android.content.Context;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.WMCustomPrivateController;
import com.talnobex.common.bean.WMLocation;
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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WmAdManagerHolder {

    /**
     * Consumers waiting on the current attempt. The list is created on first use and cleared after
     * each result.
     */
    private static List<Consumer<Boolean>> callbacksList;
    /**
     * True from the start of an attempt until disposeResult runs, so later callers join the queue
     * instead of starting again.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    /**
     * Set only when SDK start succeeds. After that, init answers callers directly without using
     * the queue.
     */
    public static boolean sInit;

    public static void init(Context context, String appId, String appSecret, Consumer<Boolean> consumer) {
        if (sInit)  {
            consumer.accept(true);
            return ;
        }
        if (callbacksList == null) callbacksList = new ArrayList<>();

        // A caller arriving during an attempt only joins the queue, and a null consumer is
        // dropped.
        if (isInitStart.get()) {
            if (consumer != null) {
                callbacksList.add(consumer);
            }
            return;
        }
        isInitStart.set(true);

        if (consumer != null) {
            callbacksList.add(consumer);
        }
        // 按配置选择在子线程或主线程初始化sdk
        if (ConfigHelper.getInstance().canThreadInit(26)) {
            LogcatUtil.d("YdSDK-WM", "init in sub thread");
            // On the pool thread, an exception from initSdk becomes a false result posted to the
            // UI thread. On the main-thread path below, an exception reaches the caller of init
            // instead.
            ThreadPoolManager.getInstance().addTask(() -> {
                try {
                    initSdk(context, appId, appSecret);
                } catch (Throwable t) {
                    LogcatUtil.debug(t);
                    DeviceUtil.postUI(() -> disposeResult(false));
                }
            });
        } else {
            LogcatUtil.d("YdSDK-WM", "init in main thread");
            initSdk(context, appId, appSecret);
        }
    }

    private static void initSdk(Context context, String appId, String appSecret) {
        // Uses appId as the token and appSecret as the key, and the debug flag follows the logger.
        // The privacy controller gates location, OAID, MAC, network, app list, audio and storage
        // on the host's DeviceUtil and OaidUtils switches.
        WMAdSdk sdkConfig = new WMAdSdk.Builder()
                .setToken(appId)
                .setkey(appSecret)
                .debug(LogcatUtil.isDebug)
                .setPrivateController(new WMCustomPrivateController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return DeviceUtil.isCanUseLocation;
                    }

                    @Override
                    public WMLocation getLocation() {
                        // No location is given when location use is off; otherwise the SDK default
                        // applies.
                        if (!DeviceUtil.isCanUseLocation) {
                            return null;
                        } else {
                            return super.getLocation();
                        }
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return OaidUtils.isIsCanUseOAID();
                    }

                    @Override
                    public String getDevOaid() {
                        // The branch depends on the location switch. When it is off, the host's
                        // own OAID is returned; otherwise the SDK default is used.
                        if (!DeviceUtil.isCanUseLocation) {
                            return OaidUtils.getOaid();
                        } else {
                            return super.getDevOaid();
                        }
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return DeviceUtil.isCanUseMac;
                    }

                    @Override
                    public String getDevMacAddress() {
                        return DeviceUtil.getMacAddress();
                    }

                    @Override
                    public boolean isCanUseNetworkState() {
                        return super.isCanUseNetworkState();
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return DeviceUtil.enableCollectAppInstallStatus;
                    }

                    // Audio recording and external-storage writes are always refused.
                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }
                })
                .build(context);
        // init is called before start, and start reports its result through the callback below.
        sdkConfig.init();
        sdkConfig.start(new WMAdSdk.Callback() {
            @Override
            public void onSuccess() {
                LogcatUtil.d("YdSDK-WM", "start success");
                // sInit is set before results are posted, so any init call made in between answers
                // true directly.
                sInit = true;
                DeviceUtil.postUI(() -> {
                    disposeResult(true);
                });
            }

            @Override
            public void onFail(int code, String msg) {
                LogcatUtil.d("YdSDK-WM", "start fail msg: " + msg);
                // The failure result is delivered on whichever thread the SDK calls back on,
                // without posting to the UI thread.
                disposeResult(false);
            }
        });
    }

    /**
     * Synchronized on the class. It calls each queued consumer in order with the result, then
     * clears the queue and isInitStart so the next init call starts a fresh attempt unless sInit
     * is already true.
     */
    public synchronized static void disposeResult(boolean isSuccess) {
        if (callbacksList == null) return ;

        int size = callbacksList.size();
        for (int i = 0; i < size; i++) {
            Consumer<Boolean> consumer = callbacksList.get(i);
            if (consumer != null) consumer.accept(isSuccess);
        }
        callbacksList.clear();
        isInitStart.set(false);

    }

    @SuppressWarnings("unchecked")
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object obj, String... filedName) {
        String json = "";
        // A null ad, or any reflection or cast failure, leaves json empty, but material data is
        // still returned.
        if (obj != null) {
            try {
                // filedName is the field path walked on obj. Parsing goes on only if the value
                // found is a HashMap.
                Object object = ReflectUtils.getFieldRecursionValue(obj, filedName);
                if (object instanceof HashMap) {
                    HashMap<String, Object> map = (HashMap) object;
                    MediaReturnMaterialBean bean = new MediaReturnMaterialBean();
                    Object materialUrls = map.get("materialUrls");
                    if (materialUrls instanceof ArrayList) {
                        ArrayList<String> list = (ArrayList) materialUrls;
                        if (!list.isEmpty()) {
                            // Only the first URL is used. One containing mp4, such as
                            // .../clip.mp4, becomes the video URL, and anything else, such as
                            // .../img.jpg, becomes the image URL.
                            if (list.get(0).contains("mp4")) {
                                bean.setVideoUrl(list.get(0));
                            } else {
                                bean.setImageUrl(list.get(0));
                            }
                        }
                    }
                    // The title and description come from the keys adTitle and AdDescription. A
                    // non-String value throws, is caught, and leaves json empty.
                    bean.setTitle((String) map.get("adTitle"));
                    bean.setDesc((String) map.get("AdDescription"));

                    json = new Yson().toJson(bean);
                }
            } catch (Throwable throwable) {
                LogcatUtil.debug(throwable);
            }
        }
        // The result always carries the SDK's version, whatever json holds.
        return AdMaterial.AdMaterialData.create(15, WMAdSdk.getSdkVersion(), json);
    }
}
