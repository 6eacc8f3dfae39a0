package com.yd.saas.sd.media.api.bean;

/**
 * 文件描述：视频播放状态
 */
public enum VideoState {

    /**
     * 默认状态
     */
    IDLE,
    /**
     * 初始化状态
     */
    INITALIZED,
    /**
     * 准备中状态
     */
    PREPARING,
    /**
     * 准备完成
     */
    PREPARED,
    /**
     * 播放中
     */
    PLAYING,
    /**
     * 播放完成
     */
    COMPLETED,
    /**
     * 视频不需要播放
     */
    NONE,
    /**
     * 播放异常
     */
    ERROR,
    /**
     * 播放停止
     */
    STOPED,
    /**
     * 播放暂停
     */
    PAUSED
}
