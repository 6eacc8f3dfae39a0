/*
 * When the skip countdown ends, the skip view is relabeled "关闭". The skip-visible event does
 * nothing.
 */
package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.StarsSkipView;
import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class SkipTimerCallback implements StarsSkipView.SkipCallback {

    private final RewardActivity activity;

    public SkipTimerCallback(RewardActivity activity, int skipTime) {
        this.activity = activity;
    }

    @Override
    public void onCountdownFinish() {
        // The reward is broadcast here only when there is no close countdown.
        if (!activity.hasCloseCountdown) {
            activity.sendCallbackBroadcast("onRewardArrived", "true");
        }
        activity.skipView.setSkipText("关闭");
    }

    @Override
    public void onSkipVisible() {
    }
}
