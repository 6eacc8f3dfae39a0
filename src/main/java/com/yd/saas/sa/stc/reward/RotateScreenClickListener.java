package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

/**
 * Click listener for the rotate screen. It reuses ScreenClickListener, so a click calls
 * triggerInteractionClick with 1.
 */
public class RotateScreenClickListener extends ScreenClickListener {

    public RotateScreenClickListener(RewardActivity activity) {
        super(activity);
    }
}
