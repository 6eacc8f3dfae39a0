/*
 * Starts the FlowNet ad SDK and reports the outcome to every caller that asked while the start was
 * running. Static state ties the steps together: isInit marks that the start listener has
 * answered, isInitStart marks a start in progress, and callbacksList queues the callers'
 * consumers. init either answers at once, queues the caller behind a running start, or runs
 * initSdk on a pool thread or the current thread. initSdk configures and starts the SDK, and its
 * listener or its catch passes the result to disposeResult, which fires and clears the queue.
 */
package com.yd.saas.sd.config;

import android.content.Context;

import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.net.ThreadPoolManager;
import com.yd.saas.sd.api.CustomInfoController;
import com.yd.saas.sd.api.FlowNetAdSdk;
import com.yd.saas.sd.api.FlowSDKInitConfig;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.FLNInitializeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SDAdManagerHolder {
    /**
     * Set in both the success and the failure callback, so once either has run, init answers true
     * at once.
     */
    public static boolean isInit = false;
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    private static List<Consumer<Boolean>> callbacksList;

    /**
     * Calls each queued non-null consumer with the same result, in the order queued. It then
     * empties the queue and clears isInitStart so a later init can start again. A null list means
     * init never ran, so there is nobody to notify.
     */
    public synchronized static void  disposeResult(boolean result){
        if(callbacksList == null)return;
        int i = 0;
        for(int index = callbacksList.size(); i < index; ++i) {
            Consumer<Boolean> callback = callbacksList.get(i);
            if(callback != null) {
                callback.accept(result);
            }
        }
        callbacksList.clear();
        isInitStart.set(false);
    }


    public static void init(final Context context, final String appId, final Consumer<Boolean> result) {
        try {
            if (isInit) {
                result.accept(true);
                return;
            }

            if (callbacksList == null) callbacksList = new ArrayList<>();


            // While a start is running, a later caller only joins the queue and is answered by the
            // same disposeResult call as the first caller.
            if (isInitStart.get()) {
                if (result != null) {
                    callbacksList.add(result);
                }
                return;
            }

            isInitStart.set(true);

            if (result != null) {
                callbacksList.add(result);
            }
            // ConfigHelper decides whether the start may run on a pool thread; otherwise initSdk
            // runs here on the calling thread.
            if (ConfigHelper.getInstance().canThreadInit(24)) {
                LogcatUtil.d("YdSDK-SAIDIAN", "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> initSdk(context, appId));
            } else {
                LogcatUtil.d("YdSDK-SAIDIAN", "init in main thread");
                initSdk(context, appId);
            }
        } catch (Throwable throwable) {
            // A failure during setup answers everyone already queued with false.
            LogcatUtil.debug(throwable);
            disposeResult(false);
        }
    }

    private static void initSdk(final Context context, String appId) {
        try {
            // Carrier use is switched off, and the other switches follow DeviceUtil and OaidUtils.
            // The custom controller supplies an empty carrier, the DeviceUtil Android ID, an empty
            // location array, the OaidUtils OAID and an empty install list.
            FlowSDKInitConfig config = new FlowSDKInitConfig.Builder()
                    .setDebug(LogcatUtil.isDebug)
                    .setCanUseAndroidId(DeviceUtil.isCanUseAndroid)
                    .setCanUseCarrier(false)
                    .setCanUseInstallAppList(DeviceUtil.enableCollectAppInstallStatus)
                    .setCanUseLocation(DeviceUtil.isCanUseLocation)
                    .setCanUseOAID(OaidUtils.isIsCanUseOAID())
                    .setCustomInfoController(new CustomInfoController() {
                        @Override
                        public String getCustomCarrier() {
                            return "";
                        }

                        @Override
                        public String getCustomAndroidId() {
                            return DeviceUtil.getAndroidID();
                        }

                        @Override
                        public double[] getCustomLocation() {
                            return new double[]{};
                        }

                        @Override
                        public String getCustomOAID() {
                            return OaidUtils.getOaid();
                        }

                        @Override
                        public List<String> getCustomInstallAppList() {
                            return Collections.emptyList();
                        }
                    })
                    .build();
            FlowNetAdSdk.init(context,appId,config);

            FlowNetAdSdk.start(new FLNInitializeListener() {
                @Override
                public void onInitializeFailed(FlowNetError error) {
                    LogcatUtil.d("YdSDK-SAIDIAN", "初始化失败" + error.getDescription());
                    isInit = true;
                    // The listener posts the result through DeviceUtil.postUI, so queued consumers
                    // are called from there, while the catch below calls them on the current
                    // thread.
                    DeviceUtil.postUI(() -> disposeResult(false));
                }

                @Override
                public void onInitializeSuccess() {
                    LogcatUtil.d("YdSDK-SAIDIAN", "初始化成功");
                    isInit = true;
                    DeviceUtil.postUI(() -> disposeResult(true));
                }
            });
        } catch (Throwable e) {
            disposeResult(false);
            LogcatUtil.debug(e);
        }
    }

}
