/*
 * Callback invoked when the player's replay action is triggered.
 */
package com.yd.saas.sd.media.api.listener;

/**
 * 视频重播放的监听回调
 */
public interface PlayerReplayListener {
    void onPlayerReplay();
}
