/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.redpack.RedPacketSwingListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.redpack;

import android.animation.ValueAnimator;

import com.yd.saas.open.widget.redpack.StarsRedPacketRainView;

/** Swings the rain's rotating packet with the animator's value (degrees). */
public class RedPacketSwingListener implements ValueAnimator.AnimatorUpdateListener {

    private final StarsRedPacketRainView view;

    public RedPacketSwingListener(StarsRedPacketRainView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view.rotatingPacket != null) {
            view.rotatingPacket.rotation = (float) animation.getAnimatedValue();
        }
    }
}
