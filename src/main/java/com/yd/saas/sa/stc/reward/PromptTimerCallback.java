/*
 * When the prompt countdown ends, records that the prompt is done, hides the prompt view and
 * broadcasts "onRewardArrived" with "true". The skip-visible event does nothing.
 */
package com.yd.saas.sa.stc.reward;

import android.view.View;

import com.yd.saas.open.widget.StarsSkipView;
import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class PromptTimerCallback implements StarsSkipView.SkipCallback {

    private final RewardActivity activity;

    public PromptTimerCallback(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownFinish() {
        RewardActivity.setPromptDone(activity, true);
        activity.promptView.setVisibility(View.GONE);
        activity.sendCallbackBroadcast("onRewardArrived", "true");
    }

    @Override
    public void onSkipVisible() {
    }
}
