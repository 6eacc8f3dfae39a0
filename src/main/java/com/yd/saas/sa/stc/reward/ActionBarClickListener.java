/*
 * Click listener for the action bar. It reuses ScreenClickListener, so a click calls
 * triggerInteractionClick with 1.
 */
package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class ActionBarClickListener extends ScreenClickListener {

    public ActionBarClickListener(RewardActivity activity) {
        super(activity);
    }
}
