/*
 * Records where a gesture starts and where it ends on the reward activity. Down goes to
 * clickX/clickY and up goes to touchX/touchY, ready for the click handling that follows.
 */
package com.yd.saas.sa.stc.reward;

import android.view.MotionEvent;
import android.view.View;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class RootTouchListener implements View.OnTouchListener {

    private final RewardActivity activity;

    public RootTouchListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.clickX = event.getX();
            activity.clickY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.touchX = event.getX();
            activity.touchY = event.getY();
        }
        // Returning false leaves the event unconsumed, so click listeners on the same view still
        // fire.
        return false;
    }
}
