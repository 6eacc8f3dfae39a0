/*
 * Deprecated native ad model that extends InnerNativePoJo with two settable references, a video
 * event listener and an app info object, plus an abstract hook through which subclasses hand out a
 * CustomizeVideo reporter. CustomizeVideo lets a custom player report start, continue, pause,
 * break, finish, error and auto-start events and exposes the video URL, while VideoEventListener
 * receives callbacks that each carry the model they concern.
 */
package com.yd.saas.common.pojo;

/**
 * Native 广告映射实体类
 */
@Deprecated
public abstract class YdNativePojo extends InnerNativePoJo {
    /**
     * Stored as given and returned as is by its getter; this class fires no callbacks itself.
     */
    private VideoEventListener videoEventListener;
    private NativeADAppMiitInfo appInfo;

    /**
     * Subclasses supply the player-reporting object; this class never calls it.
     */
    @Deprecated
    public abstract CustomizeVideo getCustomVideo();

    @Deprecated
    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }

    @Deprecated
    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    @Deprecated
    public NativeADAppMiitInfo getAppInfo() {
        return appInfo;
    }

    @Deprecated
    public void setAppInfo(NativeADAppMiitInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public String toString() {
        // The text form uses only the inherited getters for title, description, icon, image,
        // button text and video duration; the listener and app info fields are left out.
        return "YdNativePojo{" +
                "title='" + getTitle() + '\'' +
                ", desc='" + getDesc() + '\'' +
                ", iconUrl='" + getIconUrl() + '\'' +
                ", imgUrl='" + getImgUrl() + '\'' +
                ", btnText='" + getBtnText() + '\'' +
                ", videoDuration='" + getVideoDuration() + '\'' +
                '}';
    }

    /**
     * 自定义视频播放器相关方法
     */
    public interface CustomizeVideo {
        /**
         * 上传视频播放开始事件(当视频真正开始播放时)
         * <p>
         * 如用户主动点击播放引起的开始
         * 视频自动播放引起的开始
         * 屏幕方向改变(例如竖屏转横屏)重新加载视频引起的开始
         */
        void reportVideoStart();

        /**
         * 上报视频继续播放
         *
         * @param elapsedMillis    距上次播放时间，单位毫秒
         */
        void reportVideoContinue(long elapsedMillis);

        /**
         * 上报视频播放暂停
         *
         * @param elapsedMillis    距开始播放时间，单位毫秒
         */
        void reportVideoPause(long elapsedMillis);

        /**
         * 上报视频播放中断
         *
         * @param elapsedMillis    距开始播放时间，单位毫秒
         */
        void reportVideoBreak(long elapsedMillis);

        /**
         * 上报视频播放完成
         */
        void reportVideoFinish();

        /**
         * 上报视频播放开始错误
         *
         * @param what  {@link android.media.MediaPlayer.OnErrorListener#onError(MediaPlayer, int, int)}
         *              what
         * @param extra {@link android.media.MediaPlayer.OnErrorListener#onError(MediaPlayer, int, int)}
         *              extra
         */
        void reportVideoStartError(int what, int extra);

        /**
         * 上报视频播放错误
         *
         * @param elapsedMillis 距开始播放时间，单位毫秒
         * @param what          {@link android.media.MediaPlayer.OnErrorListener#onError(MediaPlayer, int, int)}
         *                      what
         * @param extra         {@link android.media.MediaPlayer.OnErrorListener#onError(MediaPlayer, int, int)}
         *                      extra
         */
        void reportVideoError(long elapsedMillis, int what, int extra);

        /**
         * 上报视频自动播放
         */
        void reportVideoAutoStart();

        /**
         * 获取视频资源地址对象
         *
         * @return 视频资源地址对象
         */
        String getVideoUrl();
    }

    /**
     * Each callback receives the YdNativePojo the event belongs to, so one listener can serve
     * several ads.
     */
    @Deprecated
    public interface VideoEventListener {
        @Deprecated
        void onVideoStart(YdNativePojo ydNativePojo);

        @Deprecated
        void onVideoResumed(YdNativePojo ydNativePojo);

        @Deprecated
        void onVideoPaused(YdNativePojo ydNativePojo);

        @Deprecated
        void onVideoComplete(YdNativePojo ydNativePojo);

        @Deprecated
        void onVideoError(YdNativePojo ydNativePojo);
    }
}
