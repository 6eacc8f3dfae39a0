package com.yd.saas.core;

import com.yd.saas.sd.render.activity.FlowNetInterstitialActivity;

/**
 * Receives the finish callback from the interstitial activity.
 */
public interface InterstitialActivityListener {

    void onEvent(FlowNetInterstitialActivity.FinishCallback callback);
}
