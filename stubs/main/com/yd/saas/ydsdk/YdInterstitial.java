/*
 * Stand-in for the ad SDK's missing type com.yd.saas.ydsdk.YdInterstitial, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdapterManager;
import com.yd.saas.base.custom.Interstitial.CustomInterstitialAdapter;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;

/**
 * An interstitial ad request. It loads the position through the custom adapter that
 * {@link AdapterManager} registers for interstitials; {@code onAdReady} tells that
 * {@link #isReady} is true and {@link #show} may be called; display, click and close follow from
 * the adapter's impression events, on the main thread. One show per load.
 */
public class YdInterstitial {

    private static final String TAG = "YdSDK-Interstitial";

    private final Activity activity;
    private final String key;
    private final AdViewInterstitialListener listener;
    private CustomInterstitialAdapter adapter;
    private boolean ready;
    private boolean destroyed;

    private YdInterstitial(Builder builder) {
        this.activity = builder.activity;
        this.key = builder.key;
        this.listener = builder.listener;
    }

    public void requestInterstitial() {
        ready = false;
        if (activity == null) {
            fail(YdSdkErrors.ACTIVITY_NULL, 0, "activity is null");
            return;
        }
        adapter = AdapterManager.createCustomAdapter(AdapterManager.TYPE_INTERSTITIAL, CustomInterstitialAdapter.class);
        if (adapter == null) {
            fail(YdSdkErrors.NO_SOURCE, 0, "no ad source for key " + key);
            return;
        }
        adapter.mLoadListener = new CustomInterstitialAdapter.LoadListener() {
            @Override
            public void onAdDataLoaded() {
                ready = true;
                post(() -> listener.onAdReady());
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                fail(YdSdkErrors.LOAD_FAILED, YdSdkErrors.parseCode(code), msg);
            }
        };
        adapter.mImpressionEventListener = new CustomInterstitialAdapter.ImpressionEventListener() {
            @Override
            public void onInterstitialAdShow() {
                post(() -> listener.onAdDisplay());
            }

            @Override
            public void onInterstitialAdClicked() {
                post(() -> listener.onAdClick(""));
            }

            @Override
            public void onInterstitialAdClose() {
                post(() -> listener.onAdClosed());
            }
        };
        LogcatUtil.d(TAG, "requestInterstitial key:" + key);
        adapter.loadCustomNetworkAd(activity, YdSdkErrors.serverExtra(key), new HashMap<String, Object>());
    }

    public boolean isReady() {
        return !destroyed && ready && adapter != null;
    }

    public void show(Activity showActivity) {
        if (!isReady()) {
            fail(YdSdkErrors.NOT_READY, 0, "ad is not ready");
            return;
        }
        ready = false;
        adapter.show(showActivity != null ? showActivity : activity);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        if (adapter != null) {
            adapter.destroy();
        }
    }

    private void post(Runnable r) {
        DeviceUtil.postUI(() -> {
            if (!destroyed && listener != null) {
                r.run();
            }
        });
    }

    private void fail(int code, int innerCode, String msg) {
        LogcatUtil.d(TAG, "onAdFailed " + code + " " + msg);
        post(() -> listener.onAdFailed(new YdError(code, innerCode, msg)));
    }

    public static class Builder {
        private final Activity activity;
        private String key;
        private AdViewInterstitialListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }
}
