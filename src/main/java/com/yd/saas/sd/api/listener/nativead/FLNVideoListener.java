package com.yd.saas.sd.api.listener.nativead;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.listener.nativead<br>
 * <b>@className：</b> FLNVideoListener<br>
 * <b>Description：</b> 信息流视频监听器
 */
public interface FLNVideoListener {
    //准备完成
    void onVideoPrepared();

    //开始播放视频
    void onVideoStart();

    //视频播放异常
    void onVideoError(int what, int extra);

    //视频播放完成
    void onVideoComplete();
}
