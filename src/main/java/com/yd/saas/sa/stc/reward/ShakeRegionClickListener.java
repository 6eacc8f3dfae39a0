package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

/**
 * Click listener for the shake region. It reuses ScreenClickListener, so a click calls
 * triggerInteractionClick with 1.
 */
public class ShakeRegionClickListener extends ScreenClickListener {

    public ShakeRegionClickListener(RewardActivity activity) {
        super(activity);
    }
}
