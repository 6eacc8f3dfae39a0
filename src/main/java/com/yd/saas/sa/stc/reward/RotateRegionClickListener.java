package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

/**
 * Click listener for the rotate region. It reuses ScreenClickListener, so a click calls
 * triggerInteractionClick with 1.
 */
public class RotateRegionClickListener extends ScreenClickListener {

    public RotateRegionClickListener(RewardActivity activity) {
        super(activity);
    }
}
