/*
 * Contract for signalling completion and registering a finish listener.
 */
package com.yd.saas.core;

import com.yd.saas.sd.render.activity.FlowNetRewardVideoActivity;

public interface RewardVideoCallback {
    void onFinish();

    void setPlayListener(FlowNetRewardVideoActivity.FinishCallback listener);
}
