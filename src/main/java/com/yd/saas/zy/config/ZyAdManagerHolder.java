/*
 * Initializes the Octopus ad SDK once per process and shares the outcome with every caller, then
 * turns a loaded native ad into a JSON material description. init queues each caller's callback in
 * callbacksList, the first caller sets isInitStart and runs initSdk on a pool thread or the
 * calling thread, and disposeResult later fires and clears the queue. isInit stays true after
 * success, so later calls are answered at once. A failure leaves it false, so the next init starts
 * over. parseAdMaterialData reads the response's inner fields by reflection, while getAdDataJson
 * uses the public response getters instead.
 */
package com.yd.saas.zy.config;

import android.content.Context;
import android.util.Pair;

import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;
import com.octopus.ad.internal.j;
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
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZyAdManagerHolder {

    /**
     * Set only by initSdk after Octopus.init returns; once true, init skips the queue and answers
     * its callback directly.
     */
    public static boolean isInit = false;
    /**
     * True from the first init call until disposeResult runs; calls arriving meanwhile only add
     * their callback to the queue and wait for that one run.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);

    public static void init(final Context context, String appId, Consumer<Boolean> callback){
        //SDK初始化
        try {
            if (isInit){
                callback.accept(true);
                return;
            }
            // Created lazily here because the field has no initializer; disposeResult returns
            // early while it is still null.
            if (callbacksList == null) {
                callbacksList = new ArrayList<>();
            }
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
            // 24 is the same advertiser value that ZyMixNativeHandler declares in its @Advertiser
            // annotation.
            if (ConfigHelper.getInstance().canThreadInit(24)){
                LogcatUtil.d("YdSDK-ZY","init in sub thread");
                ThreadPoolManager.getInstance().addTask(()->{
                    try {
                        initSdk(context, appId);
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                        // A failure on the pool thread is reported on the UI thread, matching the
                        // success path in initSdk.
                        DeviceUtil.postUI(() -> disposeResult(false));
                    }
                });
            }else {
                LogcatUtil.d("YdSDK-ZY","init in main thread");
                initSdk(context, appId);
            }
        }catch (Throwable e){
            LogcatUtil.debug(e);
            // On this path a failure is reported on the current thread, so queued callbacks run
            // wherever init was called.
            disposeResult(false);
        }
    }

    private static void initSdk(Context context, String appId) {
        // The controller answers the SDK's questions about phone state, device IDs, location,
        // shaking and app-list use from the DeviceUtil and OaidUtils settings.
        Octopus.init(context, appId, new OctopusAdSdkController() {
            @Override
            public boolean isCanUsePhoneState() {
                return DeviceUtil.isCanUseAndroid;
            }

            @Override
            public String getImei() {
                if (!DeviceUtil.isCanUseIMEI) {
                    return DeviceUtil.getImei();
                }
                return super.getImei();
            }

            @Override
            public boolean isCanUseOaid() {
                return OaidUtils.isIsCanUseOAID();
            }

            @Override
            public String getOaid() {
                if (!OaidUtils.isIsCanUseOAID()) {
                    return OaidUtils.getOaid();
                }
                return super.getOaid();
            }

            @Override
            public boolean isCanUseLocation() {
                return DeviceUtil.isCanUseLocation;
            }

            @Override
            public boolean isCanShake() {
                return DeviceUtil.isCanUseSensor;
            }

            @Override
            public boolean isCanUseAppList() {
                return DeviceUtil.enableCollectAppInstallStatus;
            }
        });

        Octopus.setIsDownloadDirect(false);
        // Set before the callbacks are posted, so a caller arriving between now and disposeResult
        // gets an immediate true instead of being queued.
        isInit = true;
        //处理多个广告类型请求初始化并发问题
        DeviceUtil.postUI(() -> disposeResult(true));
        LogcatUtil.d("YdSDK-ZY","init finish, oaid: "+OaidUtils.getOaid());

    }


    private static List<Consumer<Boolean>> callbacksList;
    /**
     * Delivers one outcome to every queued callback in insertion order, then empties the queue and
     * clears isInitStart; synchronized so two deliveries cannot interleave over the same list.
     * After a failure this reset lets the next init call retry from scratch.
     */
    public static synchronized void disposeResult(boolean isSuccess) {
        if (callbacksList == null) {
            return;
        }
        for (int i = 0, size = callbacksList.size(); i < size; i++) {
            Consumer<Boolean> initCallback = callbacksList.get(i);
            if (initCallback != null) initCallback.accept(isSuccess);
        }
        callbacksList.clear();
        isInitStart.set(false);
    }

    /**
     * Follows the field path given in names from object, then copies string fields of the object
     * found there into a MediaReturnMaterialBean. The data is an empty string when object is null,
     * when the path yields null or when any outer step throws; the SDK version is attached in
     * every case.
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object object, String... names){
        String data = "";
        if (object != null) {
            try {
                Object nativeAdDataObj = ReflectUtils.getFieldRecursionValue(object, names);
                if (nativeAdDataObj != null) {
                    MediaReturnMaterialBean materialData = new MediaReturnMaterialBean();
                    materialData.setTitle((String) ReflectUtils.getFieldValue(nativeAdDataObj, "ax"));
                    materialData.setDeeplinkUrl((String) ReflectUtils.getFieldValue(nativeAdDataObj, "aO"));
                    materialData.setDownloadUrl((String) ReflectUtils.getFieldValue(nativeAdDataObj, "au"));
                    materialData.setLandingPageUrl((String) ReflectUtils.getFieldValue(nativeAdDataObj, "aN"));
                    // Each media lookup has its own try, so a failure there still keeps the title
                    // and URLs already set.
                    try {
                        Object aM = ReflectUtils.getFieldValue(nativeAdDataObj, "aM");
                        if (aM instanceof List){
                            List<Pair<j, String>> aD = (List<Pair<j, String>>) aM;
                            if (!aD.isEmpty()){
                                Pair<j, String> pair = aD.get(0);
                                if (pair != null){
                                    // Only the first pair counts: a VIDEO tag makes its string the
                                    // video URL, and any other tag makes it the image URL.
                                    if (pair.first == j.VIDEO){
                                        materialData.setVideoUrl(pair.second);
                                    }else {
                                        materialData.setImageUrl(pair.second);
                                    }
                                }
                            }
                        }

                    }catch (Throwable e){
                        LogcatUtil.debug(e);
                    }


                    // Runs after the list above, so when both are present this first entry
                    // overwrites the matching URL: an entry containing "mp4" replaces any video
                    // URL set earlier, and any other entry replaces the image URL.
                    try {
                        Object aX = ReflectUtils.getFieldValue(nativeAdDataObj, "aX");
                        if (aX instanceof LinkedList){
                            LinkedList<String> list = (LinkedList<String>) aX;
                            if (!list.isEmpty()){
                                String url = list.get(0);
                                if (url.contains("mp4")){
                                    materialData.setVideoUrl(url);
                                }else {
                                    materialData.setImageUrl(url);
                                }
                            }
                        }
                    }catch (Throwable e){
                        LogcatUtil.debug(e);
                    }
                    data = new Yson().toJson(materialData);
                }
            }catch (Throwable e){
                LogcatUtil.debug(e);
            }
        }
        return AdMaterial.AdMaterialData.create(15, Octopus.getSdkVersion(), data);
    }

    /**
     * Builds the same bean from the public response getters and returns an empty string for a null
     * response. Only the first video URL is kept, and width and height come from the picture size.
     */
    public static String getAdDataJson(NativeAdResponse nativeAdResponse){
        String data = "";
        if (nativeAdResponse != null) {
            MediaReturnMaterialBean materialData = new MediaReturnMaterialBean();
            //标题
            materialData.setTitle(nativeAdResponse.getTitle());

            //描述
            materialData.setDesc(nativeAdResponse.getDescription());

            //图片
            materialData.setImageUrl(nativeAdResponse.getImageUrl());

            //视频链接
            if (nativeAdResponse.getVideoUrls() != null && !nativeAdResponse.getVideoUrls().isEmpty()){
                materialData.setVideoUrl((String) nativeAdResponse.getVideoUrls().get(0));
            }

            //宽高
            materialData.setWidth(nativeAdResponse.getPictureWidth());
            materialData.setHeight(nativeAdResponse.getPictureHeight());


            data = new Yson().toJson(materialData);
        }
        return data;
    }
}
