/*
 * Base click listener: any click on its view calls triggerInteractionClick with 1. The subclasses
 * add nothing and differ only in which view they are attached to.
 */
package com.yd.saas.sa.stc.reward;

import android.view.View;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class ScreenClickListener implements View.OnClickListener {

    protected final RewardActivity activity;

    public ScreenClickListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RewardActivity.triggerInteractionClick(activity, 1);
    }
}
