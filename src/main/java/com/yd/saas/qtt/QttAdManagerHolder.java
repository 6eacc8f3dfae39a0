/*
 * Initializes the QM ad SDK once for all adapters and passes the outcome to every caller waiting
 * on it. init answers true at once when the SDK is already up or QTT initialization is switched
 * off in DeviceUtil. Otherwise the first caller sets isInitStart, queues its callback and runs
 * initSdk, either on a pool thread or on the calling thread as ConfigHelper decides, while later
 * callers only queue theirs. disposeResult answers and clears the queue and resets isInitStart, so
 * after a failure the next init call starts a fresh attempt.
 */
package com.yd.saas.qtt;

import android.content.Context;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QttAdManagerHolder {
    /**
     * Set only after AiClkAdManager.init returns without throwing; from then on every init call
     * answers true without queueing.
     */
    public static boolean isInit = false;
    /**
     * Stays true from the moment one caller starts initialization until disposeResult runs; while
     * it is set, further callers only enqueue their callbacks.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    private static List<Consumer<Boolean>> callbacksList;

    public static void init(Context context, Consumer<Boolean> callback) {
        try {
            if (isInit) {
                callback.accept(true);
                return;
            }
            // With QTT initialization disabled the callback still receives true, so adapters go on
            // to request ads without the SDK being initialized here.
            if (!DeviceUtil.isInitializeQTT) {
                LogcatUtil.d("YdSDK-QTT-Manager", "isInitializeQTT:"+DeviceUtil.isInitializeQTT);
                callback.accept(true);
                return;
            }
            if (callbacksList == null) {
                callbacksList = new ArrayList<>();
            }

            if (isInitStart.get()) {
                //其他线程正在初始化
                if (callback != null) {
                    callbacksList.add(callback);
                }
                return;
            }
            isInitStart.set(true);
            if (callback != null) {
                callbacksList.add(callback);
            }

            // The 10 passed here matches the value in the adapters' @Advertiser annotations. Both
            // branches end in disposeResult, so queued callbacks are answered either way.
            if(ConfigHelper.getInstance().canThreadInit(10)){
                LogcatUtil.d("YdSDK-QTT","init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure on the pool thread goes through postUI, the same route as the
                        // success path in initSdk.
                        DeviceUtil.postUI(() -> disposeResult(false));
                    }
                });
            }else{
            LogcatUtil.d("YdSDK-QTT","init in main thread");
                initSdk(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            disposeResult(false);
        }
    }

    private static void initSdk(Context context){
        // Each getter below supplies the value from DeviceUtil itself when the matching DeviceUtil
        // permission flag is false, and defers to the SDK default when it is true; the OAID is
        // always taken from OaidUtils.
        AiClkAdManager.getInstance().init(new QMConfig.Builder()
                .androidId(DeviceUtil.deviceAndroidID)
                .customControl(
                        new QMCustomControl() {
                            @Override
                            public boolean isCanUseAppList() {
                                return DeviceUtil.enableCollectAppInstallStatus;
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return DeviceUtil.isCanUseAndroid;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return DeviceUtil.isCanUseIMEI;
                            }

                            @Override
                            public String getAndroidId() {
                                if (!DeviceUtil.isCanUseAndroid) {
                                    return DeviceUtil.getAndroidID();
                                }
                                return super.getAndroidId();
                            }

                            @Override
                            public String getDevImei() {
                                if (!DeviceUtil.isCanUseIMEI) {
                                    return DeviceUtil.getImei();
                                }
                                return super.getDevImei();
                            }

                            @Override
                            public String getDevImsi() {
                                if (!DeviceUtil.isCanUseIMSI) {
                                    return DeviceUtil.getIMSI();
                                }
                                return super.getDevImsi();
                            }

                            @Override
                            public String getMacAddress() {
                                if (!DeviceUtil.isCanUseMac) {
                                    return DeviceUtil.getMacAddress();
                                }
                                return super.getMacAddress();
                            }
                            // 实景中提供OAID
                            @Override
                            public String getOaid() {
                                return OaidUtils.getOaid();
                            }
                        }
                ).build(context));
        // Set before the callbacks are posted, so a caller arriving between here and disposeResult
        // gets true at once instead of being queued.
        isInit = true;
        DeviceUtil.postUI(()->disposeResult(true));
        LogcatUtil.d("YdSDK-QTT","init finish");
    }

    public synchronized static void disposeResult(boolean isSuc) {
        if (callbacksList == null) {
            return;
        }
        // Every queued callback gets the same result and null entries are skipped; clearing the
        // list and resetting isInitStart afterwards lets the next init call begin a new attempt.
        int size = callbacksList.size();
        for (int i = 0; i < size; i++) {
            Consumer<Boolean> callback = callbacksList.get(i);
            if (callback != null) {
                callback.accept(isSuc);
            }
        }
        callbacksList.clear();
        isInitStart.set(false);
    }
}
