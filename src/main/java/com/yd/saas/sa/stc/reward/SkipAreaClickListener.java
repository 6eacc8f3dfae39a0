/*
 * Decides what a click on the skip area does, depending on whether the skip countdown has ended.
 */
package com.yd.saas.sa.stc.reward;

import android.view.View;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class SkipAreaClickListener implements View.OnClickListener {

    private final RewardActivity activity;

    public SkipAreaClickListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The countdown counts as ended only if its timer exists and has finished.
        boolean ended = activity.skipView.countDownTimer != null && activity.skipView.countDownTimer.finished;
        // Before the end, a click does nothing unless a close countdown is set; with one set, it
        // reports a skip and then closes.
        if (!ended) {
            if (!activity.hasCloseCountdown) {
                return;
            }
            activity.sendCallbackBroadcast("onAdSkip", null);
        }
        // Close is reported on every path that reaches this line, before the activity finishes.
        activity.sendCallbackBroadcast("onAdClose", null);
        activity.finish();
    }
}
