/*
 * Stand-in for the FL ad SDK (com.fl.saas.adx), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every request ends
 * in a no-fill error on the main thread.
 */
package com.fl.saas.adx.base.interfaces;

import com.fl.saas.adx.base.exception.FLError;

public interface AdViewVideoListener {
    void onVideoPrepared();

    void onAdShow();

    void onAdClick(String url);

    void onVideoCompleted();

    void onVideoReward(double amount);

    void onSkipVideo();

    void onAdClose();

    void onAdFailed(FLError error);
}
