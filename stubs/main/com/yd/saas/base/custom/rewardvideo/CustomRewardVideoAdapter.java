/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.custom.rewardvideo.CustomRewardVideoAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.custom.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.bidding.BiddingResult;

import java.util.Map;

/**
 * Base of a custom-network rewarded video adapter. The mediation layer sets {@link #mLoadListener}
 * and {@link #mImpressionEventListener}, calls {@link #loadCustomNetworkAd}, and shows the video
 * with {@link #show} once {@link #isVideoReady} answers true.
 */
public abstract class CustomRewardVideoAdapter implements BiddingResult {

    /** Load result of a custom adapter. */
    public interface LoadListener {
        void onAdDataLoaded();

        void onAdLoadError(String code, String msg);
    }

    /** Impression events of a custom rewarded video. */
    public interface ImpressionEventListener {
        void onRewardedVideoAdPlayStart();

        void onRewardedVideoAdPlayEnd();

        void onRewardedVideoAdPlayClicked();

        void onRewardedVideoAdClosed();

        void onReward();
    }

    public LoadListener mLoadListener;
    public ImpressionEventListener mImpressionEventListener;
    private int ecpm;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void show(Activity activity);

    public abstract boolean isVideoReady();

    @Override
    public void biddingResult(boolean isWin, int winPrice, int secondPrice, int lossReason) {
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public void destroy() {
    }
}
