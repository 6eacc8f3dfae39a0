/*
 * Wraps a VideoPlayerHolder, returning its container view and forwarding a video listener to it.
 * If the holder is null, the view getter returns null and setting a listener does nothing.
 */
package com.yd.saas.sd.api.bean;

import android.widget.FrameLayout;

import com.yd.saas.core.VideoPlayerHolder;
import com.yd.saas.sd.api.listener.nativead.FLNVideoListener;

public class FLNVideoManager {

    public VideoPlayerHolder videoAd;


    public FLNVideoManager(VideoPlayerHolder ad) {
        videoAd = ad;
    }

    public FrameLayout gteVideoView() {
        if (videoAd != null) {
            return videoAd.getContainer();
        } else {
            return null;
        }
    }

    public void setVideoListener(FLNVideoListener videoListener) {
        if (videoAd != null) videoAd.setListener(videoListener);
    }

}
