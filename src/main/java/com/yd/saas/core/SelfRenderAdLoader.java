/*
 * Loads one self-rendered native ad per request for a slot type. loadAd stamps the params with a
 * fresh request id and time, reports the call, marks the slot as loading and sends the request.
 * LoadCallback passes the response to validation. ValidateCallback then wraps the first ad, stores
 * it with the slot, attaches a video player when there is a video link and marks the slot ready.
 * Ads are read with getAds and freed with release; the caller's callback hears only success or
 * failure.
 */
package com.yd.saas.core;

import android.text.TextUtils;

import com.yd.saas.sd.api.ad.nativead.FLNSelfNativeAd;
import com.yd.saas.sd.api.param.AdParams;

import java.util.ArrayList;
import java.util.List;

public class SelfRenderAdLoader extends AbstractBaseDelegate {

    private static final String TAG = "SelfRenderDelegate";

    /**
     * Holder idiom: INSTANCE is created when the holder is first touched, that is, on the first
     * getInstance call.
     */
    public abstract static class SingletonHolder {
        public static final SelfRenderAdLoader INSTANCE = new SelfRenderAdLoader();
    }

    public static SelfRenderAdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void loadAd(int slotType, AdParams params, DownloadCallback callback) {
        // 生成 requestId
        String requestId = SdkManager.getInstance().generateRequestId();
        // params must not be null. It is changed in place, so the caller's object carries the new
        // id and time afterwards.
        params.setRequestId(requestId);
        params.setTimestamp(System.currentTimeMillis());

        // 上报广告加载调用事件
        EventExt eventExt = new EventExt().setAdParams(params);
        EventTracker.getInstance().trackEvent(EventCode.AD_LOAD_CALL, eventExt);

        // 标记开始加载
        setLoading(slotType, requestId);

        // 发起广告请求
        RequestEngine.getInstance().requestAd(params, new LoadCallback(this, params, slotType, callback));
    }

    private class LoadCallback implements DownloadCallback  {

        private final AdParams params;
        private final int slotType;
        private final DownloadCallback callback;
        private final SelfRenderAdLoader loader;

        public LoadCallback(SelfRenderAdLoader loader, AdParams params, int slotType, DownloadCallback callback) {
            this.loader = loader;
            this.params = params;
            this.slotType = slotType;
            this.callback = callback;
        }

        /**
         * Reached through onSuccess, which casts the result to ApiResponse.
         */
        public void onAdResponse(ApiResponse apiResponse) {
            SurfLog.logMessage("loadAd", TAG, "广告请求成功，开始验证广告数据");
            // 请求成功，验证广告数据
            loader.validateResponse(apiResponse, params, new ValidateCallback(this));
        }

        @Override
        public void onFailure(int code, String message) {
            SurfLog.logMessage("loadAd", TAG, "广告请求失败，code = " + code + ", message = " + message);
            // The slot's state is updated before the caller hears of the failure.
            loader.onAdLoadFailed(slotType, code, message);
            if (callback != null) {
                callback.onFailure(code, message);
            }
        }

        @Override
        public void onSuccess(Object result) {
            ApiResponse response = (ApiResponse) result;
            this.onAdResponse(response);
        }

        private class ValidateCallback implements DownloadCallback {

            private final LoadCallback outer;

            public ValidateCallback(LoadCallback outer) {
                this.outer = outer;
            }

            /**
             * Only the first ad in the list is used; an empty list throws, is reported as a
             * warning and the load is then failed through onFailure.
             */
            public void onValidated(List adList) {
                try {
                    // 验证成功，构建对象
                    SurfLog.logMessage("loadAd", TAG, "广告参数校验成功，构建FLNExpressAd对象列表");

                    List expressAds = new ArrayList<>();
                    AdData adData = (AdData) adList.get(0);
                    BaseAd2 baseAd = AdBuilder.buildFeedAd(adData, params);
                    FLNSelfNativeAd nativeAd = new FLNSelfNativeAd(baseAd, slotType);
                    expressAds.add(nativeAd);

                    // Registers the ad with the slot before renderVideo and setReady, so the slot
                    // turns ready only once its data and any video player are in place.
                    onAdLoadedWithData(slotType, baseAd, adData.getExtraInfo(), expressAds);
                    renderVideo(adData, baseAd);
                    setReady(slotType);

                    if (callback != null) {
                        // Success carries no payload; the loaded ad is fetched through
                        // getAds(slotType).
                        callback.onSuccess(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWarning(e, TAG, "loadExpressAd");
                    this.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                SurfLog.logMessage("loadAd", TAG, "广告校验失败，code = " + code + ", message = " + message);
                loader.onAdLoadFailed(slotType, code, message);
                // Unlike a request failure, a validation failure also removes the cached entry for
                // this slot id and request id. This includes a failure thrown from onValidated.
                if (null != params) {
                    CachePoolManager.getInstance().deleteCacheAd(params.getSlotId(), params.getRequestId());
                }
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                List adList = (List) result;
                this.onValidated(adList);
            }
        }
    }

    /**
     * Does nothing when the material has no video link. Errors are only logged, so a broken video
     * never fails the load.
     */
    public final void renderVideo(AdData adData, BaseAd2 baseAd) {
        try {
            String videoUrl = adData.getMaterial().getVideoUrl();
            if (TextUtils.isEmpty(videoUrl)) return;
            VideoPlayerHolder videoPlayerHolder = new VideoPlayerHolder(videoUrl);
            baseAd.getSession().setRenderer(videoPlayerHolder);
        } catch (Exception e) {
            SurfLog.logErrorDetail("loadAd", TAG, "renderVideo", e.getMessage());
        }
    }

    public void release(int slotType) {
        releaseSlot(slotType);
    }

    public List getAds(int slotType) {
        return getLoadedAds(slotType);
    }
}
