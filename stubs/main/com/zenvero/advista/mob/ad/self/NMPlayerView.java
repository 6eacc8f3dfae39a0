/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.mob.ad.self;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The video view of a video self-render ad. The placeholder ads are image ads, so the stand-in
 * never plays anything; it keeps the settings the host gives it.
 */
public class NMPlayerView extends FrameLayout {
    private final double videoDuration;
    private boolean videoMute;
    private NativeVideoViewListener videoViewListener;

    public NMPlayerView(Context context, double videoDuration) {
        super(context);
        this.videoDuration = videoDuration;
    }

    public void setVideoMute(boolean mute) {
        this.videoMute = mute;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setVideoViewListener(NativeVideoViewListener listener) {
        this.videoViewListener = listener;
    }

    /** Length of the video in seconds. */
    public double getVideoDuration() {
        return videoDuration;
    }
}
