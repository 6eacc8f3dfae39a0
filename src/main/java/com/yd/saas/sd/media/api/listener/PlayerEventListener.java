package com.yd.saas.sd.media.api.listener;

import android.media.MediaPlayer;

/**
 * 文件描述：视频播放事件监听
 */
public interface PlayerEventListener {

    /**
     * 视频加载完成
     */
    void onVideoPrepared(MediaPlayer mediaPlayer);

    /**
     * 首次播放视频
     */
    void onVideoStartPlaying();

    /**
     * 视频播放完成
     */
    void onVideoCompleted(MediaPlayer mediaPlayer);

    /**
     * 视频播放时长
     */
    void onProgressDidChange(int time);

    /**
     * 视频播放时长
     */
    void onTimeDidChange(int time);

    /**
     * 视频播放异常
     */
    void onError(MediaPlayer mp, int what, int extra);


    /**
     * 系统级播放器状态
     */
    void onInfo(MediaPlayer mp, int what, int extra);
}
