/*
 * Native (feed) ad front end whose render path, express or self-rendered, is fixed from the params
 * at construction and routed to ExpressAdDelegate or SelfRenderAdLoader under this instance's
 * hashCode(). loadAd stores the listener, then picks the matching load method. Each load method
 * validates SDK state and slot id, builds fresh AdParams, pins the render type and starts the
 * delegate load, sending any failure to the listener as LOAD_ERROR. getAdDataList reads ads back
 * from the same delegate entry.
 */
package com.yd.saas.sd.api.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.core.AdData;
import com.yd.saas.core.AdFormat;
import com.yd.saas.core.AdLoadCallback;
import com.yd.saas.core.ApiGate;
import com.yd.saas.core.AppContextHolder;
import com.yd.saas.core.CollectionUtils;
import com.yd.saas.core.ErrorLogger;
import com.yd.saas.core.ExpressAdDelegate;
import com.yd.saas.core.SdkManager;
import com.yd.saas.core.SelfRenderAdLoader;
import com.yd.saas.sd.api.FlowNetLog;
import com.yd.saas.sd.api.ad.nativead.FLNNativeAdData;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.enums.RenderType;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdLoadListener;
import com.yd.saas.sd.api.param.AdParams;
import com.yd.saas.sd.api.param.FLNNativeAdParams;

import java.util.List;

/**
 *
 * @apiNote 信息流广告api
 *
 */
public class FlowNetNativeAd {

    /**
     * Stored by loadAd before any check, so even validation failures reach the newest listener.
     */
    public FLNNativeAdLoadListener listener;
    public FLNNativeAdParams params;
    public String slotId;
    public AdParams adParams;
    /**
     * Read once from params in initAd. Any value other than EXPRESS or SELF_RENDER means no
     * delegate entry, no load and a null ad list.
     */
    public RenderType renderType;

    public FlowNetNativeAd(Activity mContext, String slotId, FLNNativeAdParams params) {
        initAd(mContext, slotId, params);
    }

    public FlowNetNativeAd(Context mContext, String slotId, FLNNativeAdParams params) {
        initAd(mContext, slotId, params);
    }

    public final void initAd(Context mContext, String slotId, FLNNativeAdParams params) {
        AppContextHolder.getInstance().attach(mContext);
        this.slotId = slotId;
        this.params = params;
        // params must be non-null here, because its render type is read without a check.
        this.renderType = params.getAdRenderType();
        // Only the delegate that matches the render type gets an entry for this instance.
        if (renderType == RenderType.EXPRESS) {
            ExpressAdDelegate.getInstance().createEntry(this.hashCode());
        } else if (renderType == RenderType.SELF_RENDER) {
            SelfRenderAdLoader.getInstance().createEntry(this.hashCode());
        }
    }

    /**
     * No request id is set here. With null params, only the slot id and NATIVE format are filled
     * in, and the load methods set the render type themselves.
     */
    public final AdParams buildAdParams(FLNNativeAdParams params) {
        AdParams adParams = new AdParams();
        adParams.setSlotId(slotId);
        adParams.setAdType(AdFormat.NATIVE);
        if (params != null) {
            adParams.setUserId(params.getUserId());
            adParams.setTimeout(params.getTimeout());
            adParams.setCount(params.getAdCount());
            adParams.setAdSize(params.getAdSize());
            adParams.setRenderType(params.getAdRenderType());
        }
        return adParams;
    }

    /**
     * Static accessors used from the anonymous callbacks; they read and write the instance fields
     * directly.
     */
    public static AdParams getAdParams(FlowNetNativeAd ad) {
        return ad.adParams;
    }

    public static AdParams setAdParams(FlowNetNativeAd ad, AdParams adParams) {
        ad.adParams = adParams;
        return ad.adParams;
    }

    public static AdParams createAdParams(FlowNetNativeAd ad, FLNNativeAdParams params) {
        return ad.buildAdParams(params);
    }

    public static void failLoad(FlowNetNativeAd ad, int code, String errorMessage) {
        ad.reportLoadFailure(code, errorMessage);
    }

    /**
     * The listener gets the generic LOAD_ERROR whatever the code; the code and message go only to
     * the logs.
     */
    public final void reportLoadFailure(int code, String errorMessage) {
        ErrorLogger.logMessage("loadAd", "FlowNetNativeAd", "广告加载失败，code = " + code + ", message = " + errorMessage);
        FlowNetLog.requestFail(slotId, errorMessage);
        if (listener != null) {
            listener.onNativeAdLoadFailed(FlowNetError.LOAD_ERROR);
        }
    }

    public static FLNNativeAdParams getParams(FlowNetNativeAd ad) {
        return ad.params;
    }

    public static String getSlotId(FlowNetNativeAd ad) {
        return ad.slotId;
    }

    public static FLNNativeAdLoadListener getListener(FlowNetNativeAd ad) {
        return ad.listener;
    }

    /**
     * Uses the same checks and order as AbstractBaseAd.validate (SDK init first, then slot id),
     * but has no try/catch, so an exception from the callback propagates to the caller.
     */
    public final void validate(AdLoadCallback callback) {
        if (callback == null) {
            return;
        }
        if (!SdkManager.getInstance().isReady()) {
            FlowNetError error = FlowNetError.LOAD_ERROR_NO_INIT;
            callback.onFailure(error.getCode(), error.getDescription());
        } else if (TextUtils.isEmpty(slotId)) {
            FlowNetError error = FlowNetError.LOAD_ERROR_AD_ID_IS_NULL;
            callback.onFailure(error.getCode(), error.getDescription());
        } else {
            callback.onSuccess(null);
        }
    }

    public final void loadExpressAd() {
        ApiGate.guardLoad(() -> {
            FlowNetLog.request(slotId, "express", params == null ? "" : params.toString());
            FlowNetNativeAd.this.validate(new AdLoadCallback() {
                @Override
                public void onFailure(int code, String errorMessage) {
                    failLoad(FlowNetNativeAd.this, code, errorMessage);
                }

                @Override
                public void onSuccess(Object o) {
                    // A fresh AdParams replaces the previous load's one, and the render type is
                    // then forced to EXPRESS whatever params said.
                    FlowNetNativeAd.setAdParams(FlowNetNativeAd.this, FlowNetNativeAd.createAdParams(FlowNetNativeAd.this, FlowNetNativeAd.getParams(FlowNetNativeAd.this)));
                    FlowNetNativeAd.getAdParams(FlowNetNativeAd.this).setRenderType(RenderType.EXPRESS);
                    ErrorLogger.logMessage("loadAd", "FlowNetNativeAd", "参数校验成功，开始加载广告");
                    // This callback only reports success; the ads are read later by getAdDataList
                    // from the same hashCode() entry.
                    ExpressAdDelegate.getInstance().loadAd(FlowNetNativeAd.this.hashCode(), getAdParams(FlowNetNativeAd.this), new AdLoadCallback<AdData>() {
                        @Override
                        public void onFailure(int code, String errorMessage) {
                            failLoad(FlowNetNativeAd.this, code, errorMessage);
                        }

                        @Override
                        public void onSuccess(AdData adData) {
                            ErrorLogger.logMessage("loadAd", "FlowNetNativeAd", "广告加载成功，回调加载结果");
                            FlowNetLog.requestSuccess(getSlotId(FlowNetNativeAd.this));
                            CollectionUtils.ifPresent(getListener(FlowNetNativeAd.this), FLNNativeAdLoadListener::onNativeAdLoaded);
                        }
                    });
                }
            });
        }, "loadExpressAd-" + slotId);
    }

    /**
     * Mirrors loadExpressAd, differing only in delegate, render type, log tag and guard name.
     */
    public final void loadSelfRenderAd() {
        ApiGate.guardLoad(() -> {
            FlowNetLog.request(slotId, "selfRender", params == null ? "" : params.toString());
            FlowNetNativeAd.this.validate(new AdLoadCallback() {
                @Override
                public void onFailure(int code, String errorMessage) {
                    failLoad(FlowNetNativeAd.this, code, errorMessage);
                }

                @Override
                public void onSuccess(Object o) {
                    FlowNetNativeAd.setAdParams(FlowNetNativeAd.this, FlowNetNativeAd.createAdParams(FlowNetNativeAd.this, FlowNetNativeAd.getParams(FlowNetNativeAd.this)));
                    FlowNetNativeAd.getAdParams(FlowNetNativeAd.this).setRenderType(RenderType.SELF_RENDER);
                    ErrorLogger.logMessage("loadAd", "FlowNetNativeAd", "参数校验成功，开始加载广告");
                    SelfRenderAdLoader.getInstance().loadAd(FlowNetNativeAd.this.hashCode(), getAdParams(FlowNetNativeAd.this), new AdLoadCallback() {
                        @Override
                        public void onFailure(int code, String errorMessage) {
                            failLoad(FlowNetNativeAd.this, code, errorMessage);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            ErrorLogger.logMessage("loadAd", "FlowNetNativeAd", "广告加载成功，回调加载结果");
                            FlowNetLog.requestSuccess(getSlotId(FlowNetNativeAd.this));
                            CollectionUtils.ifPresent(getListener(FlowNetNativeAd.this), FLNNativeAdLoadListener::onNativeAdLoaded);
                        }
                    });
                }
            });
        }, "loadSelfNativeAd-" + slotId);
    }

    /**
     * 获取广告数据
     * @return 广告数据list
     */
    public List<FLNNativeAdData> getAdDataList() {
        // Reads from the delegate chosen by the render type, and returns null when the render type
        // is neither.
        if (renderType == RenderType.EXPRESS) {
            return ExpressAdDelegate.getInstance().getAds(this.hashCode());
        } else if (renderType == RenderType.SELF_RENDER) {
            return SelfRenderAdLoader.getInstance().getAds(this.hashCode());
        }
        return null;
    }

    /**
     * 加载广告
     * @param listener 广告监听
     */
    public void loadAd(FLNNativeAdLoadListener listener) {
        this.listener = listener;
        if (renderType == RenderType.EXPRESS) {
            loadExpressAd();
        } else if (renderType == RenderType.SELF_RENDER) {
            loadSelfRenderAd();
        } else {
            // With no recognised render type the failure is only logged, and the stored listener
            // is not called.
            FlowNetLog.requestFail(slotId, "未设置渲染方式");
        }
    }
}
