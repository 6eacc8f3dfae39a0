/*
 * Callback reporting whether audio has been switched on or off.
 */
package com.yd.saas.sd.media.api.listener;

/**
 * 音量开启关闭的回调
 */
public interface AudioSwitchChangeCallback {
    void onAudioSwitchChange(boolean isAudioOn);
}
