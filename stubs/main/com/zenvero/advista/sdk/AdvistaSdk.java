/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenvero.advista.mob.ad.TemplateAd;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.mob.ad.listener.RewardAdListener;
import com.zenvero.advista.mob.ad.self.NativeAdListener;
import com.zenvero.advista.mob.ad.self.NativeFeedsData;

/**
 * Entry point of the SDK. {@link #init} must succeed before any load. Every load answers on the
 * main thread, after the load call has returned: a placeholder ad, or onLoadError when the SDK is
 * not initialised or the placement id is empty.
 */
public class AdvistaSdk {
    private static final String TAG = "AdvistaSdk";
    public static final int ERROR_INIT = 1001;
    public static final int ERROR_NOT_INIT = 1002;
    public static final int ERROR_PARAMS = 1003;

    private static volatile AdvistaSdk sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean initialized;
    private String appId;
    private Application application;
    private AdConfig config;

    private AdvistaSdk() {
    }

    public static AdvistaSdk getInstance() {
        if (sInstance == null) {
            synchronized (AdvistaSdk.class) {
                if (sInstance == null) {
                    sInstance = new AdvistaSdk();
                }
            }
        }
        return sInstance;
    }

    public void init(String appId, Application application, AdConfig config, InitListener listener) {
        if (TextUtils.isEmpty(appId) || application == null) {
            if (listener != null) {
                listener.onInitFailed(ERROR_INIT, "appId or application is empty");
            }
            return;
        }
        this.appId = appId;
        this.application = application;
        this.config = config;
        this.initialized = true;
        if (config != null && config.isDebug()) {
            Log.d(TAG, "init appId=" + appId);
        }
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void loadSplashAd(Activity activity, AdLoadParams params, AdListener listener) {
        loadTemplate(TemplateAd.TYPE_SPLASH, activity, params, listener);
    }

    public void loadInterstitialAd(Context context, AdLoadParams params, AdListener listener) {
        loadTemplate(TemplateAd.TYPE_INTERSTITIAL, context, params, listener);
    }

    public void loadRewardVideoAd(Context context, AdLoadParams params, RewardAdListener listener) {
        loadTemplate(TemplateAd.TYPE_REWARD_VIDEO, context, params, listener);
    }

    /** An express native ad: a finished view, from {@code getAdControllerProxy().getAdView()}. */
    public void loadNativeAd(Activity activity, AdLoadParams params, AdListener listener) {
        loadTemplate(TemplateAd.TYPE_EXPRESS, activity, params, listener);
    }

    public void loadSelfRenderNativeAd(Activity activity, AdLoadParams params, NativeAdListener listener) {
        if (listener == null) {
            return;
        }
        String error = checkLoad(params);
        mainHandler.post(() -> {
            if (error != null) {
                listener.onLoadError(initialized ? ERROR_PARAMS : ERROR_NOT_INIT, error);
            } else {
                listener.onNativeFeedAdLoaded(new NativeFeedsData(params.getSposId()));
            }
        });
    }

    private void loadTemplate(int type, Context context, AdLoadParams params, AdListener listener) {
        if (listener == null) {
            return;
        }
        String error = context == null ? "context is null" : checkLoad(params);
        mainHandler.post(() -> {
            if (error != null) {
                listener.onLoadError(initialized ? ERROR_PARAMS : ERROR_NOT_INIT, error);
                return;
            }
            listener.onAdLoaded(new TemplateAd(type, context, params, listener));
            listener.onResourceReady();
        });
    }

    private String checkLoad(AdLoadParams params) {
        if (!initialized) {
            return "sdk is not initialized";
        }
        if (params == null || TextUtils.isEmpty(params.getSposId())) {
            return "sposId is empty";
        }
        return null;
    }
}
