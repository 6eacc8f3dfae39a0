/*
 * Opens the feedback dialog for the first ad of the reward activity's bid on each click. The bid
 * must hold at least one ad, or get(0) throws.
 */
package com.yd.saas.sa.stc.reward;

import android.view.View;

import com.yd.saas.open.widget.FeedbackDialog;
import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class FeedbackClickListener implements View.OnClickListener {

    private final RewardActivity activity;

    public FeedbackClickListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackDialog.showFeedbackDialog(activity, activity.bidBean.getAds().get(0));
    }
}
