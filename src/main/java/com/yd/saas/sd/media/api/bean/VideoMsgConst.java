/*
 * Integer message codes for player events, each a shared base plus its own offset, so every code
 * is distinct.
 */
package com.yd.saas.sd.media.api.bean;

public class VideoMsgConst {
    /**
     * Each code below adds its offset to this value, e.g. PLAYER_PREPARED is 0x10000 + 0x01 =
     * 0x10001 and PLAYER_ERROR is 0x10009.
     */
    public static final int VIDEO_MSG_BASE = 0x10000;
    /**
     * 视频加载完成
     */
    public static final int PLAYER_PREPARED = VIDEO_MSG_BASE + 0x01;
    /**
     * 视频播放完成
     */
    public static final int PLAYER_COMPLETE = VIDEO_MSG_BASE + 0x02;
    /**
     * 视频开始播放
     */
    public static final int PLAYER_START = VIDEO_MSG_BASE + 0x03;
    /**
     * 视频暂停播放
     */
    public static final int PLAYER_PAUSE = VIDEO_MSG_BASE + 0x04;
    /**
     * 视频停止播放
     */
    public static final int PLAYER_STOP = VIDEO_MSG_BASE + 0x05;
    /**
     * 视频更新时间
     */
    public static final int PLAYER_TIME_CHANGE = VIDEO_MSG_BASE + 0x06;
    /**
     * 首次播放视频
     */
    public static final int PLAYER_START_PLAY = VIDEO_MSG_BASE + 0x07;
    /**
     * 视频重新播放
     */
    public static final int PLAYER_RESTART = VIDEO_MSG_BASE + 0x08;

    /**
     * 视频错误
     */
    public static final int PLAYER_ERROR = VIDEO_MSG_BASE + 0x9;
}
