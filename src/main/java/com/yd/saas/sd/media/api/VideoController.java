package com.yd.saas.sd.media.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;

import com.yd.saas.sd.media.api.bean.VideoState;
import com.yd.saas.sd.media.api.listener.PlayerEventListener;
import com.yd.saas.sd.media.api.listener.PlayerReplayListener;
import com.yd.saas.sd.media.api.listener.PlayerVolumeChangeCallback;
import com.yd.saas.sd.media.core.VideoControllerImpl;

/**
 * 文件描述：视频播放控制器
 */
public interface VideoController {

    /**
     * 创建视频播放控制器
     *
     * @param context   上下文
     * @param url       视频链接
     * @param surface 视频容器
     * @param listener  事件监听
     */
    static VideoController createPlayerInSurface(Context context, String url, View surface,
                                                 boolean isAutoPause, boolean isMute, boolean isLoop,
                                                 PlayerEventListener listener) {
        // Each call builds a new VideoControllerImpl, so callers own the returned controller and
        // must call release() on it themselves.
        return new VideoControllerImpl(context, url, surface, isAutoPause, isMute, isLoop, listener);
    }


    /**
     * 播放视频
     */
    boolean start();

    /**
     * 播放视频
     */
    boolean start(View surface);


    /**
     * 重新播放视频
     */
    boolean restart();


    /**
     * 暂停视频
     */
    boolean pause();


    /**
     * 停止视频
     */
    void stop();


    /**
     * 释放播放器
     */
    void release();


    /**
     * 获取当前播放状态
     * <p>
     * * IDLE          空闲状态
     * * INITALIZED   初始化状态
     * * PREPARING     正在准备中
     * * PREPARED      准备完成
     * * PLAYING       正在播放
     * * STOPED        播放停止
     * * PAUSED        播放暂停
     * * COMPLETED     播放完成
     * * ERROR         播放错误
     */
    VideoState getState();


    /**
     * 获取当前视频播放时长
     */
    int getCurrentPosition();


    /**
     * 获取视频总时长
     */
    int getDuration();

    /**
     * 获取视频播放View
     */
    View getVideoView();

    /**
     * 获取MediaPlayer
     */
    MediaPlayer getMediaPlayer();

    /**
     * 设定视频按比例居中展示
     *
     * @param centerCrop 是否按比例居中展示
     */
    void setCenterCrop(boolean centerCrop);

    /**
     * 设置是否使用图片封面
     *
     * @param imageCover 是否使用图片
     */
    void setImageCover(boolean imageCover);

    /**
     * 视频静音
     */
    void setVideoMute(boolean isMute);

    /**
     * 设置音量
     */
    boolean setVolume(float volume);

    /**
     * 获取音量
     */
    float getVolume();


    /**
     * 初始化音频播放
     */
    void initAudioMute(int width, int height);


    /**
     * 移除封面Bitmap
     */
    void removeCoverBitmap(boolean isRemove);

    /**
     * 视频Bitmap导出
     */
    Bitmap getFrameBitmapFromVideo(long timeMs);

    /**
     * 切换播放器大小
     */
    void changePlayerSize(int width, int height);


    /**
     * 获取进度条
     */
    View getSeekBar(int width);


    /**
     * 获取音量控制按钮
     */
    View getAudioSwitch(PlayerVolumeChangeCallback callback);


    /**
     * 获取倒计时View
     */
    View getCountDown(int time, float process);


    /**
     * 获取完播按钮
     */
    View getReplayView(int btWidth, PlayerReplayListener listener);
}
