/*
 * Treats a tap on a red packet in the rain view as an interaction click at the tap point.
 */
package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;
import com.yd.saas.open.widget.redpack.StarsRedPacketRainView;
import com.yd.saas.sa.stc.redpack.RedPacket;

public class RedPacketClickListener implements StarsRedPacketRainView.OnRedPacketClickListener {

    private final RewardActivity activity;

    public RedPacketClickListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRedPacketClick(RedPacket data, float touchX, float touchY) {
        // Start and end coordinates are both set to the tap point, since a tap has no travel. The
        // packet data is not read.
        activity.clickX = activity.touchX = touchX;
        activity.clickY = activity.touchY = touchY;
        RewardActivity.triggerInteractionClick(activity, 1);
    }
}
