/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.interfaces.AdViewVideoListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

/** Callbacks of a rewarded video ad. */
public interface AdViewVideoListener {

    void onVideoPrepared();

    void onAdShow();

    void onVideoCompleted();

    void onVideoReward(double reward);

    void onAdClick(String url);

    void onAdClose();

    void onSkipVideo();

    void onAdFailed(YdError error);
}
