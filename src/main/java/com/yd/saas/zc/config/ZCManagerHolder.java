/*
 * Initializes the ad SDK once per process and delivers the single result to every caller that
 * asked while that init was running. The first caller sets isInitStart, queues its callback and
 * calls SAAdSDK.init with the app id, secret and privacy settings read from DeviceUtil and
 * OaidUtils. Callers arriving during that window only queue their callback. When the SDK callback
 * fires, or init throws, disposeResult passes the boolean to all queued callbacks, clears the list
 * and resets isInitStart so a failed init can be tried again. After success, isInit makes later
 * calls answer true at once.
 */
package com.yd.saas.zc.config;

import android.content.Context;

import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.core.api.InitCallback;
import com.yd.saas.core.api.PrivacyConfig;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.core.bean.StarsAdsConfig;
import com.yd.saas.sa.api.SAAdSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZCManagerHolder {

    private static final String TAG = CommConstant.getClassTag("ZC", ZCManagerHolder.class);
    /**
     * Set true only by the SDK success callback and false on failure; while true, init reports
     * success without touching the SDK.
     */
    public static boolean isInit = false;
    /**
     * Callbacks waiting on the init in progress; created lazily and emptied by disposeResult.
     */
    private static List<Consumer<Boolean>> callbacksList;
    /**
     * True from the call that starts SDK init until disposeResult runs; decides whether a caller
     * starts init or only waits.
     */
    private static AtomicBoolean isInitStart =new AtomicBoolean(false);


    public static void init(final Context context, final String appId, final String appSecret, final Consumer<Boolean> initSuccess) {
        try {
            if (isInit) {
                initSuccess.accept(true);
                return;
            }
            if (callbacksList == null) {
                callbacksList = new ArrayList<>();
            }
            if (isInitStart.get()) {
                if (initSuccess != null) {
                    callbacksList.add(initSuccess);
                }
                return;
            }
            isInitStart.set(true);
            if (initSuccess != null) {
                callbacksList.add(initSuccess);
            }
            // appId must parse as an int; a non-numeric id throws NumberFormatException, which the
            // catch below turns into a false result for the queued callbacks.
            SAAdSDK.init( context, new StarsAdsConfig.Builder()
                .appId(Integer.parseInt(appId))
                .appSecret(appSecret)
                .privacyConfig(new PrivacyConfig.Builder()
                    .canUseAndroidId(DeviceUtil.isCanUseAndroid)
                    .androidId(DeviceUtil.getAndroidID())
                    .canUseAppList(DeviceUtil.enableCollectAppInstallStatus)
                    .canUseLocation(DeviceUtil.isCanUseLocation)
                    .canUsePhoneState(DeviceUtil.isCanUseIMEI)
                    .devImei(DeviceUtil.getImei())

                    .canUseOaid(OaidUtils.isIsCanUseOAID())
                    .oaid(OaidUtils.getOaid())

                    .build()
                )
                .logEnabled(false)
                .build(), new InitCallback() {
                @Override
                public void onSuccess() {
                    LogcatUtil.d(TAG, "init success");
                    isInit = true;
                    disposeResult(true);
                }

                @Override
                public void onFail(StarsAdError error) {
                    LogcatUtil.d(TAG, "init fail" + error.getCode() + "：" + error.getMsg());
                    isInit = false;
                    disposeResult(false);
                }
            });
            LogcatUtil.d(TAG, "init finish");
        } catch (Exception e) {
            e.printStackTrace();
            // Reporting failure here also clears isInitStart, so a later call can start a new
            // attempt.
            disposeResult(false);
        }

    }

    /**
     * Synchronized on the class. Null entries are skipped, then the list is cleared so each
     * callback is called at most once per attempt, and isInitStart is reset so the next init call
     * starts afresh.
     */
    public static synchronized void disposeResult(boolean success) {
        if (callbacksList == null) return;
        int size = callbacksList.size();
        for (int i = 0; i < size; i++) {
            Consumer<Boolean> initCallback = callbacksList.get(i);
            if (initCallback != null) {
                initCallback.accept(success);
            }
        }
        callbacksList.clear();
        isInitStart.set(false);
    }
}
