/*
 * Loads and shows interstitial ads through one shared instance from Holder. Loading tracks an
 * event, stamps the params, sends the request and hands the response to LoadAdCallback for
 * validation. ValidateCallback then builds the ad, registers it under the slot index, starts
 * rendering and reports ready or failure to the caller's callback. Showing looks the ad up by
 * index, maps the session's show statuses onto the slot's state and opens the interstitial
 * activity. The index used for showing must be the one passed to loading.
 */
package com.yd.saas.core;

import android.app.Activity;
import android.content.Intent;

import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.BaseAdListener;
import com.yd.saas.sd.api.listener.FLNInterstitialAdListener;
import com.yd.saas.sd.api.param.AdParams;
import com.yd.saas.sd.render.activity.FlowNetInterstitialActivity;

/**
 * Interstitial Advertisement Delegate
 */
public class InterstitialAdDelegate extends AbstractBaseDelegate {

    public InterstitialAdDelegate() {
    }

    public static InterstitialAdDelegate getInstance() {
        return Holder.I;
    }

    /**
     * 加载插屏广告
     */
    public void loadInterstitialAd(int slotIndex, AdParams params, AdLoadCallback callback) {

        // load observer event
        EventTracker.getInstance().trackEvent(EventCode.AD_LOAD_CALL,
                new EventExt().setAdParams(params));

        // The timestamp is set after the load event is tracked and before the request is sent.
        params.setTimestamp(System.currentTimeMillis());

        ErrorLogger.logMessage("loadAd", "InterstitialAdDelegate", "----向服务端发起插屏广告请求----");

        RequestEngine.getInstance().requestAd(params, new LoadAdCallback(params, slotIndex, callback));
    }

    public void showInterstitialAd(final int adIndex, final Activity activity, final AdParams params) {

        ErrorLogger.logMessage("loadAd", "InterstitialAdDelegate", "----展示插屏广告----");

        try {

            EventTracker.getInstance().trackEvent(EventCode.AD_SHOW_CALL,
                    new EventExt().setAdParams(params));

            AdData ad = getAd(adIndex);

            if (ad == null) {
                BaseAdListener baseAdListener = params.getAdListener();
                // With no ad at this index, only a listener of type FLNInterstitialAdListener is
                // told of the failure; any other listener gets no call.
                if (baseAdListener instanceof FLNInterstitialAdListener) {
                    FLNInterstitialAdListener listener = (FLNInterstitialAdListener) baseAdListener;
                    listener.onInterstitialAdShowFailed(FlowNetError.SHOW_ERROR_EXCEPTION);
                }
                return;
            }

            // Status 1 marks the slot showing, 2 marks it shown and 3 interrupts it with "show
            // fail"; other values are ignored. The callback is set before the activity is started.
            ad.getSession().setShowCallback(status -> {
                switch ((Integer) status) {
                    case 1:
                        setShowing(adIndex);
                        break;
                    case 2:
                        setShown(adIndex);
                        break;
                    case 3:
                        interruptAd(adIndex, 0, "show fail");
                        break;
                    default:
                }
            });

            Intent intent = new Intent(activity, FlowNetInterstitialActivity.class);
            // The activity receives only the request id.
            intent.putExtra("request_id", params.getRequestId());

            activity.startActivity(intent);
        } catch (Exception e) {
            ErrorReporter.reportWarning(e, "InterstitialAdDelegate", "showInterstitialAd-001");
        }
    }


    /**
     * The static field is created when Holder is first used, which the JVM's class initialisation
     * makes happen once, so getInstance needs no locking.
     */
    public static abstract class Holder {

        public static final InterstitialAdDelegate I = new InterstitialAdDelegate();
    }


    /**
     * 获取广告响应的回调
     */
    public class LoadAdCallback implements AdLoadCallback {

        private final AdParams params;
        private final int adIndex;

        private final AdLoadCallback callback;

        public LoadAdCallback(AdParams params, int adIndex, AdLoadCallback callback) {
            this.params = params;
            this.adIndex = adIndex;
            this.callback = callback;
        }

        public void onResponse(AdResponseWrapper wrapper) {
            // 成功回调
            ErrorLogger.logMessage("loadAd", "InterstitialAdDelegate", "广告请求成功，开始验证广告数据");

            // 验证广告
            validateAd(wrapper, params, new ValidateCallback());
        }

        @Override
        public void onSuccess(Object obj) {
            // The response is cast to AdResponseWrapper; any other type throws ClassCastException
            // here.
            onResponse((AdResponseWrapper) obj);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // A failed request only notifies and logs; the cache cleanup happens only on the
            // validation failure path.
            notifyFailure(callback, errCode, errMsg, adIndex);
            ErrorLogger.logErrorDetail("loadAd", "InterstitialAdDelegate", "广告请求失败", errMsg);
        }

        public class ValidateCallback implements AdLoadCallback {

            @Override
            public void onSuccess(Object object) {
                onAdValidated((AdImp) object);
            }

            public void onAdValidated(AdImp ai) {
                try {
                    ErrorLogger.logMessage("loadAd", "InterstitialAdDelegate", "广告参数校验成功，构建BaseAd对象");

                    AdData ad = AdBuilder.buildInterstitialAd(ai, params);

                    // 广告对象代理回调
                    onAdLoaded(adIndex, ad, ai.getAdInfo());

                    // The render callback is registered and the slot marked rendering before
                    // ThreadUtils starts the render, so both are in place when the result arrives.
                    // Success marks the slot ready and calls callback.onSuccess with null; failure
                    // reports code 0 with "render fail".
                    ad.getSession().setRenderCallback(o -> {
                        boolean isSuccess = (boolean) o;
                        if (isSuccess) {
                            ErrorLogger.logMessage("loadAd", "InterstitialAdDelegate", "渲染完成");

                            // 设置广告为准备完成
                            setReady(adIndex);

                            // 加载完成回调通知
                            callback.onSuccess(null);
                        } else {
                            ErrorLogger.logMessage("loadAd", "InterstitialAdDelegate", "渲染失败");

                            // 加载失败回调
                            notifyFailure(callback, 0, "render fail", adIndex);
                        }
                    });

                    // 将广告设置为"渲染中"状态
                    setRendering(adIndex);

                    // 广告开始渲染
                    ThreadUtils.execute(ad::notifyStartRender);
                } catch (Exception e) {
                    // Any exception while building or registering the ad interrupts the slot with
                    // code 0 and the message prefixed by "loadInterstitialAd-001".
                    ErrorReporter.reportWarning(e, "InterstitialAdDelegate", "loadInterstitialAd-001");

                    // 中断广告流程
                    interruptAd(adIndex, 0, "loadInterstitialAd-001: " + e.getMessage());
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {

                notifyFailure(callback, errCode, errMsg, adIndex);

                // 清理缓存
                if (params != null) {
                    // Failed validation removes the cached entry for this slot id and request id;
                    // null params skip the cleanup.
                    CachePoolManager.getInstance().deleteCacheAd(params.getSlotId(), params.getRequestId());
                }

                ErrorLogger.logErrorDetail("loadAd", "InterstitialAdDelegate", "广告参数校验失败", errMsg);
            }
        }
    }
}
