/*
 * Drives splash ads for numbered slots through loading, validation, rendering and display, with
 * per-slot state kept in the inherited base delegate. loadAd tracks the call, stamps the request
 * time and asks RequestEngine for an ad. LoadCallback passes the response to validateAd, and
 * ValidateCallback then builds the ad, registers it and starts rendering. It reports success to
 * the caller only when rendering succeeds. showAd later fetches the stored ad by index, attaches
 * the host view and maps the session's show statuses onto slot state.
 */
package com.yd.saas.core;

import android.view.ViewGroup;

import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.BaseAdListener;
import com.yd.saas.sd.api.listener.FLNSplashAdListener;
import com.yd.saas.sd.api.param.AdParams;

public class SplashAdDelegate extends AbstractBaseDelegate {

    public SplashAdDelegate() {
    }

    /**
     * The holder class is initialized on first access, so the single instance is created lazily
     * under the JVM's thread-safe class initialization.
     */
    public static SplashAdDelegate getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final SplashAdDelegate INSTANCE = new SplashAdDelegate();
    }

    public void showAd(int adIndex, ViewGroup adView, AdParams adParams) {
        ErrorLogger.logMessage("showAd", "SplashAdDelegate", "----展示开屏广告----");
        try {
            EventTracker.getInstance().trackEvent(EventCode.AD_SHOW_CALL, new EventExt().setAdParams(adParams));
            AdData ad = getAd(adIndex);
            // With no stored ad for the index, only an FLNSplashAdListener is told the show
            // failed; other listener types receive nothing.
            if (ad == null) {
                BaseAdListener adListener = adParams.getAdListener();
                if (adListener instanceof FLNSplashAdListener) {
                    ((FLNSplashAdListener) adListener).onSplashAdShowFailed(FlowNetError.SHOW_ERROR_EXCEPTION);
                }
                return;
            }

            ad.getSession().setOwnerView(adView);
            // Status codes from the session: 1 showing, 2 shown, 3 show failed
            ad.getSession().setShowStateListener(showStatus -> {
                // Statuses other than 1, 2 and 3 are ignored.
                switch (showStatus) {
                    case 3:
                        interruptAd(adIndex, 0, "show fail");
                        break;
                    case 1:
                        setShowing(adIndex);
                        break;
                    case 2:
                        setShown(adIndex);
                        break;
                }
            });
            // The show listener is registered before the show is triggered, so status changes it
            // reports reach the slot state.
            ad.notifyWillShow();

        } catch (Exception e) {
            // Exceptions are reported as warnings and swallowed, and no listener is called on this
            // path.
            ErrorReporter.reportWarning(e, "SplashAdDelegate", "showSplashAd" + e.getMessage());
        }
    }

    public void loadAd(int slotIndex, AdParams adParams, AdLoadCallback callback) {
        //上报请求广告
        EventTracker.getInstance().trackEvent(EventCode.AD_LOAD_CALL, new EventExt().setAdParams(adParams));
        adParams.setTimestamp(System.currentTimeMillis());
        ErrorLogger.logMessage("loadAd", "SplashAdDelegate", "----向服务端发起开屏广告请求----");
        RequestEngine.getInstance().requestAd(adParams, new LoadCallback(this, adParams, slotIndex, callback));

    }

    /**
     * Carries the caller's callback and slot index through the asynchronous request and validation
     * steps; loadAd's slotIndex becomes adIndex here.
     */
    public class LoadCallback implements AdLoadCallback {
        private final SplashAdDelegate delegate;
        private final AdParams adParams;
        private final int adIndex;
        private final AdLoadCallback callback;

        public LoadCallback(SplashAdDelegate delegate, AdParams adParams, int adIndex, AdLoadCallback callback) {
            this.delegate = delegate;
            this.adParams = adParams;
            this.adIndex = adIndex;
            this.callback = callback;
        }

        public void onAdLoaded(AdResponseWrapper adImp) {
            ErrorLogger.logMessage("loadAd", "SplashAdDelegate", "广告请求成功，开始验证广告数据");
            //对请求响应结果进行校验
            delegate.validateAd(adImp, adParams, new ValidateCallback(this));
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            delegate.notifyFailure(callback, errorCode, errorMessage, adIndex);
            ErrorLogger.logErrorDetail("loadAd", "SplashAdDelegate", "广告请求失败", errorMessage);
        }

        @Override
        public void onSuccess(Object result) {
            // The result must be an AdResponseWrapper; any other type throws ClassCastException
            // out of this method.
            onAdLoaded((AdResponseWrapper) result);
        }

        /**
         * Inner callback class for ad validation
         */
        public class ValidateCallback implements AdLoadCallback {
            private final LoadCallback loadCallback;

            public ValidateCallback(LoadCallback loadCallback) {
                this.loadCallback = loadCallback;
            }

            public void onAdValidated(AdImp adImp) {
                try {
                    ErrorLogger.logMessage("loadAd", "SplashAdDelegate", "广告参数校验成功，构建BaseAd对象");
                    AdData ad = AdBuilder.buildSplashAd(adImp, adParams);
                    // The built ad and its load time go to the delegate before the render listener
                    // is attached and rendering starts.
                    delegate.onAdLoaded(adIndex, ad, adImp.getLoadTime());
                    ad.getSession().setRenderResultListener(success -> {
                        // The caller hears of success only after rendering completes, with a null
                        // result; a render failure goes through notifyFailure with code 0.
                        if (success) {
                            ErrorLogger.logMessage("loadAd", "SplashAdDelegate", "渲染完成");
                            delegate.setReady(adIndex);
                            callback.onSuccess(null);
                        } else {
                            ErrorLogger.logMessage("loadAd", "SplashAdDelegate", "渲染失败");
                            delegate.notifyFailure(callback, 0, "render fail", adIndex);
                        }
                    });
                    delegate.setRendering(adIndex);
                    // Rendering starts on ThreadUtils only after the slot is marked rendering and
                    // the listener is in place.
                    ThreadUtils.execute(ad::notifyStartRender);
                } catch (Exception e) {
                    // A build or setup failure interrupts the slot with code 0 instead of calling
                    // notifyFailure directly.
                    ErrorReporter.reportWarning(e, "SplashAdDelegate", "loadSplashAd-001");
                    delegate.interruptAd(adIndex, 0, "loadSplashAd-001: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                delegate.notifyFailure(callback, errorCode, errorMessage, adIndex);
                if (adParams != null) {
                    // A failed validation also removes the cached entry keyed by slot id and
                    // request id.
                    CachePoolManager.getInstance().deleteCacheAd(adParams.getSlotId(), adParams.getRequestId());
                }
                ErrorLogger.logErrorDetail("loadAd", "SplashAdDelegate", "广告参数校验失败", errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                // The validation result must be an AdImp for this cast to succeed.
                onAdValidated((AdImp) result);
            }
        }
    }
}
