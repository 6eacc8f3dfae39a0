/*
 * Reports a completed slide to the reward activity. The start point goes to clickX/clickY, the end
 * point to touchX/touchY, and then triggerInteractionClick runs with 7.
 */
package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class SlideCallback {

    private final RewardActivity activity;

    public SlideCallback(RewardActivity activity) {
        this.activity = activity;
    }

    public void onSlide(float fromX, float fromY, float toX, float toY) {
        activity.clickX = fromX;
        activity.clickY = fromY;
        activity.touchX = toX;
        activity.touchY = toY;
        // The coordinates are set first, so they are current when the click is triggered.
        RewardActivity.triggerInteractionClick(activity, 7);
    }
}
