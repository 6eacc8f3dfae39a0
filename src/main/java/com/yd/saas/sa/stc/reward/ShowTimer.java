/*
 * An AdTimer that runs for the given number of milliseconds and adds no behavior of its own.
 */
package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;
import com.yd.saas.sa.stc.manager.AdTimer;

public class ShowTimer extends AdTimer {

    public ShowTimer(RewardActivity activity, long millis) {
        super(millis);
    }
}
