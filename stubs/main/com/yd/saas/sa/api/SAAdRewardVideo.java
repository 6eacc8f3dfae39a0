/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.api.SAAdRewardVideo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.api;

import android.app.Activity;

import com.yd.saas.sa.base.SABaseADListener;
import com.yd.saas.sa.bean.SARewardServerCallBackInf;

/** A Stars rewarded video ad. */
public interface SAAdRewardVideo extends SAAdBiddingReporter {

    void setADListener(SARewardVideoListener listener);

    void load();

    void show(Activity activity);

    void destroy();

    interface SARewardVideoListener extends SABaseADListener {
        void onVideoCached();

        void onVideoComplete();

        void onVideoSkip();

        void onAdReward();

        void onRewardServerInf(SARewardServerCallBackInf info);
    }
}
