/*
 * Listener notified when the user clicks to restart playback.
 */
package com.yd.saas.sd.media.api.listener;

/**
 * 文件描述：点击视频播放重开的监听
 */
public interface PlayerRestartListener {

    void onClickPlayerRestart();

}
