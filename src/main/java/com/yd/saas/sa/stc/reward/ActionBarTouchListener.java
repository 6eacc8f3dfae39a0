/*
 * Touch listener for the action bar. It records start and end points exactly as RootTouchListener
 * does.
 */
package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class ActionBarTouchListener extends RootTouchListener {

    public ActionBarTouchListener(RewardActivity activity) {
        super(activity);
    }
}
