/*
 * Builds a full-size FrameLayout holding one ImageView that toggles a MediaPlayer between silent
 * and full volume when tapped. createView must run first, because it stores the callback and
 * creates the container and icon, and updateAudioSwitch does nothing but log until both views, the
 * player and the callback are all non-null. initMuteIcons stores the two icon resources and
 * applies a starting state. A mute or unmute change sets the player volume, swaps the icon if a
 * resource was given, reports the new state through the callback and records it in audioState.
 * release nulls every reference, after which updates only log an error.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yd.saas.sd.media.api.listener.AudioSwitchChangeCallback;

/**
 * 音量/静音切换装饰图层
 */
public final class AudioSwitchDecorator {
    public Context context;
    public FrameLayout container;
    public ImageView switchIcon;
    /**
     * Starts as muted even though the player volume is not touched until updateAudioSwitch runs,
     * so the first tap switches to unmuted.
     */
    public int audioState = AUDIO_STATUS_MUTE; // 0-静音、 1-不静音
    public MediaPlayer mediaPlayer;
    public AudioSwitchChangeCallback callback;
    /**
     * -1 means no icon was given, and updateAudioSwitch then leaves the ImageView's current image
     * as it is.
     */
    public int mutedIconRes = -1;
    public int unmutedIconRes = -1;
    static final int AUDIO_STATUS_MUTE = 0;
    static final int AUDIO_STATUS_UN_MUTE = 1;

    public AudioSwitchDecorator(Context context, MediaPlayer mediaPlayer) {
        this.context = context;
        this.mediaPlayer = mediaPlayer;
    }

    public View createView(AudioSwitchChangeCallback callback) {
        try {
            this.callback = callback;
            // 外层
            container = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            container.setLayoutParams(layoutParams);
            //直接给图标加点击事件，不要画背景了
            switchIcon = new ImageView(context);
            // 设置点击事件
            switchIcon.setOnClickListener(v -> {
                try {
                    Logger.debug("AudioSwitchDecorator", "listener audio btn click");
                    // Any state other than unmuted, including an out-of-range value, counts as
                    // muted here, so a tap from it moves to unmuted.
                    if (audioState == AUDIO_STATUS_UN_MUTE) {
                        updateAudioSwitch(AUDIO_STATUS_MUTE);
                    } else {
                        updateAudioSwitch(AUDIO_STATUS_UN_MUTE);
                    }
                } catch (Exception e) {
                    Logger.error("AudioSwitchDecorator", "create-setOnClickListener", e);
                }
            });
            container.addView(switchIcon);
            return container;
        } catch (Exception e) {
            Logger.error("AudioSwitchDecorator", "create", e);
            // A failure yields null, so callers must check the result before adding it to a
            // layout.
            return null;
        }
    }

    public void release() {
        switchIcon = null;
        container = null;
        callback = null;
        mediaPlayer = null;
        context = null;
    }

    /**
     * 修改声音状态，回调，设置图标
     */
    public void updateAudioSwitch(int audioState) {
        try {
            // Because the callback is checked too, calling initMuteIcons before createView only
            // logs, although the icon resources it passed stay stored.
            if (container == null || switchIcon == null || mediaPlayer == null || (callback == null)) {
                Logger.error("AudioSwitchDecorator", "audio switch error");
                return;
            }
            switch (audioState) {
                case AUDIO_STATUS_MUTE:// 静音
                    mediaPlayer.setVolume(0, 0);
                    if (mutedIconRes != -1) {
                        switchIcon.setImageResource(mutedIconRes);
                    }
                    callback.onAudioSwitchChange(false);
                    break;
                case AUDIO_STATUS_UN_MUTE:// 不是静音
                    mediaPlayer.setVolume(1, 1);
                    if (unmutedIconRes != -1) {
                        switchIcon.setImageResource(unmutedIconRes);
                    }
                    callback.onAudioSwitchChange(true);
                    break;
                // An unknown value sets the muted icon without changing volume or calling the
                // callback, yet it is still stored in audioState below, and a later tap then goes
                // to unmuted.
                default:
                    if (mutedIconRes != -1) {
                        switchIcon.setImageResource(mutedIconRes);
                    }
                    Logger.error("AudioSwitchDecorator", "invalid audio state");
                    break;
            }
            // Recorded only after the callback returns; if the player or the callback throws, the
            // catch keeps the old state.
            this.audioState = audioState;
        } catch (Exception e) {
            Logger.error("AudioSwitchDecorator", "updateAudioSwitch error, e = " + e.getMessage());
        }
    }

    /**
     * The icon fields are set before the update, so they keep their values even when the update is
     * refused.
     */
    public void initMuteIcons(int mutedIconResource, int unmutedIconResource, boolean defaultMuted) {
        try {
            this.mutedIconRes = mutedIconResource;
            this.unmutedIconRes = unmutedIconResource;
            updateAudioSwitch(defaultMuted ? AUDIO_STATUS_MUTE : AUDIO_STATUS_UN_MUTE);
        } catch (Exception e) {
            Logger.error("AudioSwitchDecorator", "initMuteIcons", e);
        }
    }
}
