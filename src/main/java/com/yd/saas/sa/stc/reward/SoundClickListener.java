/*
 * Toggles sound for the reward video and flips the sound icon's selected state to match.
 */
package com.yd.saas.sa.stc.reward;

import android.view.View;
import android.widget.ImageView;

import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class SoundClickListener implements View.OnClickListener {

    private final RewardActivity activity;
    private final ImageView soundView;

    public SoundClickListener(RewardActivity activity, ImageView soundView) {
        this.activity = activity;
        this.soundView = soundView;
    }

    @Override
    public void onClick(View v) {
        // The icon flips on every click, but the player is toggled only when a video view exists.
        soundView.setSelected(!soundView.isSelected());
        if (activity.videoView != null) {
            activity.videoView.toggleMute();
        }
    }
}
