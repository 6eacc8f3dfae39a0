/*
 * Callback reporting the player's new mute state after a volume switch.
 */
package com.yd.saas.sd.media.api.listener;

/**
 * 播放器音量切换回调
 */
public interface PlayerVolumeChangeCallback {
    void onPlayerVolumeChange(boolean isMute);
}
