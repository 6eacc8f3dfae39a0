/*
 * Player callback for the reward activity. Only completion is acted on, by broadcasting
 * "onVideoComplete"; start, pause and the quartile hooks do nothing.
 */
package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;
import com.yd.saas.sa.stc.video.PlayerCallback;

public class VideoPlayerCallback implements PlayerCallback {

    private RewardActivity activity;

    public VideoPlayerCallback() {
    }

    public VideoPlayerCallback(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onComplete() {
        // activity is set only by the one-argument constructor and must be set before completion
        // arrives.
        activity.sendCallbackBroadcast("onVideoComplete", null);
    }

    public void onFirstQuartile() {
    }

    public void onMidPoint() {
    }

    public void onThirdQuartile() {
    }
}
