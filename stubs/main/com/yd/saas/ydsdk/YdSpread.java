/*
 * Stand-in for the ad SDK's missing type com.yd.saas.ydsdk.YdSpread, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.base.adapter.AdapterManager;
import com.yd.saas.base.custom.spread.CustomSpreadAdapter;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A splash (spread) ad request. It loads the position through the custom adapter that
 * {@link AdapterManager} registers for splash, tells {@link SpreadLoadListener#onADLoaded} when the
 * ad is ready, and passes the adapter's impression events to the {@link AdViewSpreadListener}
 * (display, click, close), on the main thread.
 */
public class YdSpread {

    private static final String TAG = "YdSDK-Spread";

    private final Activity activity;
    private final String key;
    private final float screenPercentage;
    private final SpreadLoadListener loadListener;
    private final AdViewSpreadListener listener;
    private CustomSpreadAdapter adapter;
    private boolean destroyed;

    private YdSpread(Builder builder) {
        this.activity = builder.activity;
        this.key = builder.key;
        this.screenPercentage = builder.screenPercentage;
        this.loadListener = builder.loadListener;
        this.listener = builder.listener;
    }

    public void requestSpread() {
        if (activity == null) {
            fail(YdSdkErrors.ACTIVITY_NULL, "activity is null");
            return;
        }
        adapter = AdapterManager.createCustomAdapter(AdapterManager.TYPE_SPREAD, CustomSpreadAdapter.class);
        if (adapter == null) {
            fail(YdSdkErrors.NO_SOURCE, "no ad source for key " + key);
            return;
        }
        final CustomSpreadAdapter current = adapter;
        current.mLoadListener = new CustomSpreadAdapter.LoadListener() {
            @Override
            public void onAdDataLoaded() {
                DeviceUtil.postUI(() -> {
                    if (destroyed || loadListener == null) {
                        return;
                    }
                    loadListener.onADLoaded(new SpreadLoadListener.SpreadAd() {
                        @Override
                        public void show(ViewGroup container) {
                            if (!destroyed) {
                                current.show(container);
                            }
                        }

                        @Override
                        public boolean isAdReady() {
                            return !destroyed && current.isAdReady();
                        }
                    });
                });
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                fail(YdSdkErrors.LOAD_FAILED, YdSdkErrors.parseCode(code), msg);
            }
        };
        current.mImpressionListener = new CustomSpreadAdapter.ImpressionListener() {
            @Override
            public void onSplashAdShow() {
                post(() -> listener.onAdDisplay());
            }

            @Override
            public void onSplashAdClicked() {
                post(() -> listener.onAdClick(""));
            }

            @Override
            public void onSplashAdDismiss() {
                post(() -> listener.onAdClose());
            }
        };
        LogcatUtil.d(TAG, "requestSpread key:" + key + " screenPercentage:" + screenPercentage);
        current.loadCustomNetworkAd(activity, YdSdkErrors.serverExtra(key), new HashMap<String, Object>());
    }

    public int getECPM() {
        return adapter != null ? adapter.getECPM() : 0;
    }

    public void destroy() {
        destroyed = true;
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

    private void fail(int code, String msg) {
        fail(code, 0, msg);
    }

    private void fail(int code, int innerCode, String msg) {
        LogcatUtil.d(TAG, "onAdFailed " + code + " " + msg);
        post(() -> listener.onAdFailed(new YdError(code, innerCode, msg)));
    }

    public static class Builder {
        private final Activity activity;
        private String key;
        private float screenPercentage = 1f;
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setScreenPercentage(float screenPercentage) {
            this.screenPercentage = screenPercentage;
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            this.listener = listener;
            return this;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }
}
