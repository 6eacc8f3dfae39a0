package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

/**
 * Touch listener for the rotate region. It records start and end points exactly as
 * RootTouchListener does.
 */
public class RotateRegionTouchListener extends RootTouchListener {

    public RotateRegionTouchListener(RewardActivity activity) {
        super(activity);
    }
}
