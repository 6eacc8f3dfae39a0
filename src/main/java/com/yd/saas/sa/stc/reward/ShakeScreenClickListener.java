package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

/**
 * Click listener for the shake screen. It reuses ScreenClickListener, so a click calls
 * triggerInteractionClick with 1.
 */
public class ShakeScreenClickListener extends ScreenClickListener {

    public ShakeScreenClickListener(RewardActivity activity) {
        super(activity);
    }
}
