/*
 * Stand-in for the ad SDK's missing type com.yd.saas.ydsdk.YdVideo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdapterManager;
import com.yd.saas.base.custom.rewardvideo.CustomRewardVideoAdapter;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;

/**
 * A rewarded video request. It loads the position through the custom adapter that
 * {@link AdapterManager} registers for rewarded video; {@code onVideoPrepared} comes once the
 * adapter has the video (then {@link #isReady} asks the adapter), and the adapter's play events
 * map onto show, reward, completion, click and close, on the main thread.
 */
public class YdVideo {

    private static final String TAG = "YdSDK-Video";
    /** The reward amount; the server-configured amount is not known without the mediation server. */
    private static final double REWARD = 1d;

    private final Activity activity;
    private final String key;
    private final AdViewVideoListener listener;
    private final AdViewVideoCheckListener checkListener;
    private CustomRewardVideoAdapter adapter;
    private boolean loaded;
    private boolean destroyed;

    private YdVideo(Builder builder) {
        this.activity = builder.activity;
        this.key = builder.key;
        this.listener = builder.listener;
        this.checkListener = builder.checkListener;
    }

    public void requestRewardVideo() {
        loaded = false;
        if (activity == null) {
            fail(YdSdkErrors.ACTIVITY_NULL, 0, "activity is null");
            return;
        }
        adapter = AdapterManager.createCustomAdapter(AdapterManager.TYPE_VIDEO, CustomRewardVideoAdapter.class);
        if (adapter == null) {
            fail(YdSdkErrors.NO_SOURCE, 0, "no ad source for key " + key);
            return;
        }
        adapter.mLoadListener = new CustomRewardVideoAdapter.LoadListener() {
            @Override
            public void onAdDataLoaded() {
                loaded = true;
                post(() -> listener.onVideoPrepared());
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                fail(YdSdkErrors.LOAD_FAILED, YdSdkErrors.parseCode(code), msg);
            }
        };
        adapter.mImpressionEventListener = new CustomRewardVideoAdapter.ImpressionEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart() {
                post(() -> listener.onAdShow());
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                post(() -> listener.onVideoCompleted());
            }

            @Override
            public void onRewardedVideoAdPlayClicked() {
                post(() -> listener.onAdClick(""));
            }

            @Override
            public void onRewardedVideoAdClosed() {
                post(() -> listener.onAdClose());
            }

            @Override
            public void onReward() {
                post(() -> listener.onVideoReward(REWARD));
            }
        };
        LogcatUtil.d(TAG, "requestRewardVideo key:" + key);
        adapter.loadCustomNetworkAd(activity, YdSdkErrors.serverExtra(key), new HashMap<String, Object>());
    }

    public boolean isReady() {
        return !destroyed && loaded && adapter != null && adapter.isVideoReady();
    }

    public void show(Activity showActivity) {
        if (!isReady()) {
            fail(YdSdkErrors.NOT_READY, 0, "video is not ready");
            return;
        }
        loaded = false;
        adapter.show(showActivity != null ? showActivity : activity);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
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
        private AdViewVideoListener listener;
        private AdViewVideoCheckListener checkListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setAdViewVideoCheckListener(AdViewVideoCheckListener checkListener) {
            this.checkListener = checkListener;
            return this;
        }

        public Builder setVideoListener(AdViewVideoListener listener) {
            this.listener = listener;
            return this;
        }

        public YdVideo build() {
            return new YdVideo(this);
        }
    }
}
