package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

/**
 * Touch listener for the shake region. It records start and end points exactly as
 * RootTouchListener does.
 */
public class ShakeRegionTouchListener extends RootTouchListener {

    public ShakeRegionTouchListener(RewardActivity activity) {
        super(activity);
    }
}
