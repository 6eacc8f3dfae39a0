/*
 * Wraps one VideoController for a single video source. The constructor creates a FrameLayout and
 * the player straight away, on the current context from ActivityTracker, and the player's events
 * are forwarded to an FLNVideoListener. The video view joins the container only when the player
 * reports it is prepared, so getContainer can be placed in a layout before then. setListener may
 * be called after construction, since each callback reads the field when it fires.
 */
package com.yd.saas.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;

import com.yd.saas.sd.api.listener.nativead.FLNVideoListener;
import com.yd.saas.sd.media.api.VideoController;
import com.yd.saas.sd.media.api.listener.PlayerEventListener;

/**
 * 视频播放器管理类
 */
public class VideoPlayerHolder {
    public String source;
    public VideoController controller;//播放器
    public FrameLayout container;
    public FLNVideoListener listener;

    public VideoPlayerHolder(String source) {
        this.source = source;
        initPlayer();
    }

    public final void initPlayer() {
        // This is an Activity when one is tracked, otherwise the Application.
        Context currentContext = ActivityTracker.getInstance().getContext();
        container = new FrameLayout(currentContext);
        controller = VideoController.createPlayerInSurface(currentContext, source, container, false, false, true,
                new PlayerEventListener() {

                    @Override
                    public void onVideoPrepared(MediaPlayer mp) {
                        //视频准备就绪
                        container.addView(controller.getVideoView());
                        if (listener != null) {
                            listener.onVideoPrepared();
                        }
                    }

                    @Override
                    public void onInfo(MediaPlayer mp, int what, int extra) {
                    }

                    @Override
                    public void onError(MediaPlayer mp, int i, int i1) {
                        if (listener != null) {
                            listener.onVideoError(i, i1);
                        }
                    }

                    @Override
                    public void onTimeDidChange(int currentPosition) {

                    }

                    @Override
                    public void onProgressDidChange(int bufferingProgress) {

                    }

                    @Override
                    public void onVideoStartPlaying() {
                        if (listener != null) {
                            listener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoCompleted(MediaPlayer mp) {
                        //播放完毕
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }
                });
    }

    /**
     * Skips the call when no controller is set.
     */
    public void release() {
        if (this.controller != null) {
            this.controller.release();
        }
    }

    public FrameLayout getContainer() {
        return this.container;
    }

    public void play() {
        if (this.container == null) return;
        // Starts the player against the same container it was created with.
        controller.start(this.container);
    }

    public void setListener(FLNVideoListener listener) {
        this.listener = listener;
    }
}
