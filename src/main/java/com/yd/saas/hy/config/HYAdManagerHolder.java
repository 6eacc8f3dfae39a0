/*
 * Starts the ad SDK once and passes the result to every caller that asked while startup was
 * pending. It also turns a loaded native ad into a JSON material record. init does one of three
 * things: it answers at once when isInit is already true, it queues the callback while a start is
 * under way, or it marks a start and runs initSdk on a pool thread or on the calling thread, as
 * ConfigHelper allows. initSdk builds the SDK config from DeviceUtil's privacy flags, sets isInit,
 * then posts disposeResult(true) to the UI thread, which drains callbacksList and clears
 * isInitStart. Any exception during startup drains the list with false instead.
 */
package com.yd.saas.hy.config;

import android.content.Context;
import android.text.TextUtils;

import cn.brasavik.sdk.adsail_ad.nativ.NativeAdSlot;
import cn.brasavik.sdk.core.AdSdk;
import cn.brasavik.sdk.core.HRConfig;

import com.yd.saas.base.bean.MediaReturnMaterialBean;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HYAdManagerHolder {

    /**
     * Set while a startup is running and cleared by disposeResult, so callers that arrive in
     * between queue their callbacks instead of starting the SDK again.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    /**
     * Created lazily on the first init call. It holds the callbacks waiting for the pending
     * startup and is emptied by every disposeResult.
     */
    private static List<Consumer<Boolean>> callbacksList;

    /**
     * Becomes true only after AdSdk.init returns without throwing, and nothing here resets it.
     * Once true, init replies true at once without touching the queue.
     */
    public static boolean isInit;

    /**
     * @param context  Context 对象
     * @param adAppId  应用 ID
     * @param consumer 初始化结果回调
     */
    public static void init(final Context context, final String adAppId, Consumer<Boolean> consumer) {
        try {
            if (isInit) {
                if (consumer != null) {
                    consumer.accept(true);
                }
            } else {
                if (callbacksList == null) {
                    callbacksList = new ArrayList<>();
                }
                if (isInitStart.get()) {
                    if (consumer != null) {
                        callbacksList.add(consumer);
                    }
                } else {
                    // The flag is set before dispatching, so a caller that arrives while initSdk
                    // runs on the pool thread lands in the queue branch.
                    isInitStart.set(true);
                    if (consumer != null) {
                        callbacksList.add(consumer);
                    }
                    // ConfigHelper decides, for the id 27, whether startup may run off the calling
                    // thread. Failures inside the pooled task are caught inside the task, because
                    // the outer catch does not cover code run later on another thread.
                    if (ConfigHelper.getInstance().canThreadInit(27)) {
                        LogcatUtil.d("YdSDK-HY", "init in sub thread");
                        ThreadPoolManager.getInstance().addTask(() -> {
                            try {
                                initSdk(context, adAppId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                disposeResult(false);
                            }
                        });
                    } else {
                        LogcatUtil.d("YdSDK-HY", "init in main thread");
                        // On this path an exception from initSdk reaches the outer catch, which
                        // reports false to the queued callbacks.
                        initSdk(context, adAppId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            disposeResult(false);
        }
    }

    private static void initSdk(Context context, String adAppId) {

        // The custom controller answers the SDK's privacy queries by reading DeviceUtil's static
        // flags each time one of its methods is called.
        HRConfig.Builder builder = new HRConfig.Builder()
                .appId(adAppId)
                .enableDebug(LogcatUtil.isDebug)
                .downloadConfirm(1)
                .customController(new HRConfig.CustomController() {
                    @Override
                    public String getOaid() {
                        // Leaves the OAID to the SDK's default implementation.
                        return super.getOaid();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return DeviceUtil.isCanUseLocation;
                    }

                    @Override
                    public boolean enablePersonalRecommend() {
                        return DeviceUtil.personalizedState;
                    }

                    @Override
                    public String getAndroidId() {
                        if (!DeviceUtil.isCanUseAndroid) {
                            return DeviceUtil.getAndroidID();
                        } else {
                            return super.getAndroidId();
                        }
                    }

                    @Override
                    public boolean canUseMacAddress() {
                        return DeviceUtil.isCanUseMac;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return DeviceUtil.isCanUseAndroid;
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        return DeviceUtil.isCanUseIMSI;
                    }
                });
        // userExt is set only when non-empty, so a blank value leaves the builder default as it
        // is.
        if (!TextUtils.isEmpty(DeviceUtil.userExt)) {
            builder.userExt(DeviceUtil.userExt);
        }
        AdSdk.init(context, builder.build());
        // Applied through adConfig() after AdSdk.init. Only the disabled case is set; otherwise
        // the SDK default stays.
        if (!DeviceUtil.enableCollectAppInstallStatus) {
            AdSdk.adConfig().enableInstallBroadcast(false);
        }
        // isInit is set before the callbacks are posted, so a callback that calls init again gets
        // an immediate true.
        isInit = true;
        // Success is delivered on the UI thread through postUI. Failure paths call disposeResult
        // directly on whichever thread failed.
        DeviceUtil.postUI(() -> disposeResult(true));
        LogcatUtil.d("YdSDK-HY", "init finish");
    }


    /**
     * Synchronized so two result deliveries cannot run over the list at the same time. Each queued
     * callback runs once with the given result. Then the queue is cleared and isInitStart is
     * reset, so an init call after a failure can start the SDK again.
     */
    public synchronized static void disposeResult(boolean result) {
        if (callbacksList == null) {
            return;
        }
        // len is read once before the loop. A callback added during delivery is not invoked in
        // this pass, but clear() still removes it.
        for (int i = 0, len = callbacksList.size(); i < len; i++) {
            Consumer<Boolean> initCallback = callbacksList.get(i);
            if (initCallback != null) {
                initCallback.accept(result);
            }
        }
        callbacksList.clear();
        isInitStart.set(false);
    }

    /**
     * 将广告素材解析为 JSON 数据
     *
     * @param obj              对象
     * @param keyClassFiledStr 素材所在字段的路径
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object obj, String... keyClassFiledStr) {
        // Starts empty, so a null object or an unexpected field value still yields a record with
        // an empty JSON payload.
        String jsonData = "";
        if (obj != null) {
            try {
                // keyClassFiledStr is the field path handed to
                // ReflectUtils.getFieldRecursionValue. Any result other than a NativeAdSlot leaves
                // jsonData empty.
                Object keyObj = ReflectUtils.getFieldRecursionValue(obj, keyClassFiledStr);
                if (keyObj instanceof NativeAdSlot) {
                    NativeAdSlot keyData = (NativeAdSlot) keyObj;
                    MediaReturnMaterialBean materialData = new MediaReturnMaterialBean();
                    // Only the first image URL is kept.
                    if (keyData.getImageUrls() != null && keyData.getImageUrls().length > 0) {
                        materialData.setImageUrl(keyData.getImageUrls()[0]);
                    }
                    materialData.setVideoUrl(keyData.getVideoUrl());
                    materialData.setDuration(keyData.getVideo_duration());
                    materialData.setWidth(keyData.getWidth());
                    materialData.setHeight(keyData.getHeight());
                    materialData.setIcon(keyData.getIconUrl());
                    materialData.setTitle(keyData.getTitle());
                    materialData.setDesc(keyData.getDesc());
                    materialData.setDeeplinkUrl(keyData.getDeep_link());

                    // The first getdUrl() entry becomes the download URL when an app size is
                    // present, and the landing page URL otherwise. For example, a non-empty app
                    // size with dUrl {u} sets downloadUrl to u and no landing page.
                    if (keyData.getdUrl() != null && keyData.getdUrl().length > 0) {
                        if (!TextUtils.isEmpty(keyData.getApp_size())) {
                            materialData.setDownloadUrl(keyData.getdUrl()[0]);
                        } else {
                            materialData.setLandingPageUrl(keyData.getdUrl()[0]);
                        }
                    }
                    jsonData = new Yson().toJson(materialData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The record is built in every case, tagged with 27 and the SDK version, even when
        // jsonData is empty.
        return AdMaterial.AdMaterialData.create(
                27,
                AdSdk.getVersionName(),
                jsonData);
    }

}
