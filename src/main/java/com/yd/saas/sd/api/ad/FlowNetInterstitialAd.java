/*
 * Interstitial ad front end: each instance registers with the shared InterstitialAdDelegate under
 * its hashCode(), and every later call (load state, load, readiness, show, price, destroy) reaches
 * the same delegate entry by that key. loadAd runs three stages in order: the inherited validate
 * check, the delegate's load-state check, then the actual load. A failure at any stage ends the
 * chain with LOAD_ERROR to a listener. The listener and a fresh AdParams are stored only after the
 * first two stages pass, and showAd, getECPM and the bid reports then work from that stored state.
 */
package com.yd.saas.sd.api.ad;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.core.AdFormat;
import com.yd.saas.core.AdLoadCallback;
import com.yd.saas.core.ApiGate;
import com.yd.saas.core.AppContextHolder;
import com.yd.saas.core.CollectionUtils;
import com.yd.saas.core.ErrorLogger;
import com.yd.saas.core.InterstitialAdDelegate;
import com.yd.saas.core.SdkManager;
import com.yd.saas.sd.api.FlowNetLog;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.enums.RenderType;
import com.yd.saas.sd.api.listener.FLNInterstitialAdListener;
import com.yd.saas.sd.api.param.AdParams;
import com.yd.saas.sd.api.param.FLNInterstitialAdParams;

import java.util.Map;

/**
 *
 * @apiNote 插屏广告api
 *
 */
public class FlowNetInterstitialAd extends AbstractBaseAd {

    /**
     * Optional settings; when null, buildAdParams falls back to its defaults.
     */
    public FLNInterstitialAdParams params;
    /**
     * Written only by a load that passes both checks; show failures and failures from the final
     * load stage are reported here.
     */
    public FLNInterstitialAdListener listener;

    /**
     * All four constructors go through initAd; the two-argument forms pass null params.
     */
    public FlowNetInterstitialAd(Activity activity, String slotId) {
        initAd(activity, slotId, null);
    }

    public FlowNetInterstitialAd(Activity activity, String slotId, FLNInterstitialAdParams params) {
        initAd(activity, slotId, params);
    }

    public FlowNetInterstitialAd(Context context, String slotId) {
        initAd(context, slotId, null);
    }

    public FlowNetInterstitialAd(Context context, String slotId, FLNInterstitialAdParams params) {
        initAd(context, slotId, params);
    }

    /**
     * 初始化广告
     */
    public final void initAd(Context context, String slotId, FLNInterstitialAdParams params) {
        AppContextHolder.getInstance().attach(context);
        this.slotId = slotId;
        this.params = params;
        // The entry is keyed by hashCode(), the same key that loadAd, showAd, isReady and destroy
        // use on this instance.
        InterstitialAdDelegate.getInstance().createEntry(this.hashCode());
    }

    /**
     * 加载广告
     * @param listener 广告监听
     */
    public void loadAd(FLNInterstitialAdListener listener) {
        ApiGate.guardLoad(() -> {
            // The request is logged before validation, so a rejected load still appears as a
            // request followed by a failure.
            FlowNetLog.request(slotId, "interstitial", params == null ? "" : params.toString());
            FlowNetInterstitialAd.this.validate(new AdLoadCallback() {
                @Override
                public void onFailure(int code, String errorMessage) {
                    // Validation failures go to the listener passed in, because nothing has been
                    // stored on this path yet.
                    FlowNetInterstitialAd.this.failLoadTo(listener, code, errorMessage);
                }

                @Override
                public void onSuccess(Object o) {
                    // Second gate: the delegate decides from this instance's entry whether a new
                    // load may start.
                    InterstitialAdDelegate.getInstance().checkLoadState(FlowNetInterstitialAd.this.hashCode(), new AdLoadCallback() {
                        @Override
                        public void onFailure(int code, String errorMessage) {
                            // code 为 1 时额外上报请求失败
                            if (code == 1) {
                                FlowNetLog.requestFail(slotId, errorMessage);
                            }
                            FlowNetInterstitialAd.this.failLoadTo(listener, code, errorMessage);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // The listener is stored only after both checks pass, so a rejected
                            // load reports failure to the listener just passed in without
                            // replacing the stored one.
                            FlowNetInterstitialAd.setListener(FlowNetInterstitialAd.this, listener);
                            // Each load builds a new AdParams with a new request id, which
                            // replaces the one that getECPM, the bid reports and showAd use.
                            FlowNetInterstitialAd.this.adParams = createAdParams(FlowNetInterstitialAd.this, FlowNetInterstitialAd.getParams(FlowNetInterstitialAd.this), listener);
                            // Registers the new request id with this instance's entry before the
                            // load starts.
                            InterstitialAdDelegate.getInstance().markLoading(FlowNetInterstitialAd.this.hashCode(), adParams.getRequestId());
                            InterstitialAdDelegate.getInstance().loadInterstitialAd(FlowNetInterstitialAd.this.hashCode(), adParams, new AdLoadCallback() {
                                @Override
                                public void onFailure(int code, String errorMessage) {
                                    // From here, failures go through reportLoadFailure and the
                                    // stored listener, which is the one passed in unless a later
                                    // load has stored another.
                                    failLoad(FlowNetInterstitialAd.this, code, errorMessage);
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    ErrorLogger.logMessage("loadAd", "FlowNetInterstitialAd", "广告加载成功，回调加载结果");
                                    FlowNetLog.requestSuccess(slotId);
                                    CollectionUtils.ifPresent(listener, FLNInterstitialAdListener::onInterstitialAdLoaded);
                                }
                            });
                        }
                    });
                }
            });
        }, "interstitial-" + slotId);
    }

    /**
     * Each call draws a fresh request id from SdkManager and fixes count at 1 and rendering at
     * EXPRESS. Without params, timeout and userId keep AdParams' own defaults and mute is forced
     * on; with params, all three come from them.
     */
    public final AdParams buildAdParams(FLNInterstitialAdParams params, FLNInterstitialAdListener listener) {
        AdParams adParams = new AdParams();
        adParams.setRequestId(SdkManager.getInstance().generateRequestId());
        adParams.setAdListener(listener);
        adParams.setSlotId(slotId);
        adParams.setAdType(AdFormat.INTERSTITIAL);
        adParams.setRenderType(RenderType.EXPRESS);
        adParams.setCount(1);
        if (params != null) {
            adParams.setTimeout(params.getTimeout());
            adParams.setUserId(params.getUserId());
            adParams.setDefaultMute(params.isDefaultMute());
        } else {
            adParams.setDefaultMute(true);
        }
        return adParams;
    }

    /**
     * Static accessors used from the anonymous callbacks in loadAd and showAd; they read and write
     * the instance fields directly.
     */
    public static FLNInterstitialAdListener getListener(FlowNetInterstitialAd ad) {
        return ad.listener;
    }

    public static FLNInterstitialAdListener setListener(FlowNetInterstitialAd ad, FLNInterstitialAdListener listener) {
        ad.listener = listener;
        return ad.listener;
    }

    public static AdParams createAdParams(FlowNetInterstitialAd ad, FLNInterstitialAdParams params, FLNInterstitialAdListener listener) {
        return ad.buildAdParams(params, listener);
    }

    public static void failLoad(FlowNetInterstitialAd ad, int code, String errorMessage) {
        ad.reportLoadFailure(code, errorMessage);
    }

    /**
     * The listener always receives the generic LOAD_ERROR; the delegate's code and message reach
     * only the logs.
     */
    public final void reportLoadFailure(int code, String errorMessage) {
        ErrorLogger.logMessage("loadAd", "FlowNetInterstitialAd", "广告加载失败，code = " + code + ", message = " + errorMessage);
        FlowNetLog.requestFail(slotId, errorMessage);
        if (listener != null) {
            listener.onInterstitialAdLoadFailed(FlowNetError.LOAD_ERROR);
        }
    }

    /**
     * Reports the same way as reportLoadFailure but to an explicit listener, so failures before
     * storing reach the caller of loadAd.
     */
    private void failLoadTo(FLNInterstitialAdListener target, int code, String errorMessage) {
        ErrorLogger.logMessage("loadAd", "FlowNetInterstitialAd", "广告加载失败，code = " + code + ", message = " + errorMessage);
        FlowNetLog.requestFail(slotId, errorMessage);
        if (target != null) {
            target.onInterstitialAdLoadFailed(FlowNetError.LOAD_ERROR);
        }
    }

    public static FLNInterstitialAdParams getParams(FlowNetInterstitialAd ad) {
        return ad.params;
    }

    @Override
    public void destroy() {
        InterstitialAdDelegate.getInstance().destroyAd(hashCode());
    }

    @Override
    public boolean isReady() {
        return InterstitialAdDelegate.getInstance().isReady(hashCode());
    }

    @Override
    public double getECPM() {
        // Stays 0 until a load has passed both checks and built adParams; after that, the price is
        // looked up by that load's request id.
        double ecpm = 0;
        if (adParams != null) {
            ecpm = InterstitialAdDelegate.getInstance().getPrice(adParams.getRequestId());
        }
        return ecpm;
    }

    @Override
    public void notifyBidLoss(Map<String, String> param) {
        // Both bid reports hand the delegate the latest load's adParams together with the caller's
        // map.
        InterstitialAdDelegate.getInstance().bindParams(adParams, param);
    }

    @Override
    public void notifyBidWin(Map<String, String> param) {
        InterstitialAdDelegate.getInstance().applyResponseData(adParams, param);
    }

    /**
     * 展示广告
     * @param activity 页面activity
     */
    public void showAd(Activity activity) {
        // The delegate's show-state check decides whether showing is allowed; a refusal reaches
        // the stored listener as SHOW_ERROR_STATE and nothing is shown.
        ApiGate.guardShow(() ->
                InterstitialAdDelegate.getInstance().checkShowState(FlowNetInterstitialAd.this.hashCode(), new AdLoadCallback() {
                    @Override
                    public void onFailure(int code, String errorMessage) {
                        if (getListener(FlowNetInterstitialAd.this) != null) {
                            getListener(FlowNetInterstitialAd.this).onInterstitialAdShowFailed(FlowNetError.SHOW_ERROR_STATE);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Shows through this instance's entry, using the adParams of the latest
                        // load.
                        InterstitialAdDelegate.getInstance().showInterstitialAd(FlowNetInterstitialAd.this.hashCode(), activity, adParams);
                    }
                }),
                "interstitial-" + slotId);
    }
}
