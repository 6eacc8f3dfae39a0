/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.video.PlayerCallback, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.video;

/** Playback events of the Stars video view. */
public interface PlayerCallback {

    void onStart();

    void onPause();

    void onComplete();
}
