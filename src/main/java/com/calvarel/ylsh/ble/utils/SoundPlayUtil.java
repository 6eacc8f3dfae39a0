/*
 * Holds one app-wide SoundPool with a single alarm-usage stream for the find-phone sound. init
 * creates it once, play restarts that stream, and stop ends it and can also cancel vibration.
 */
package com.calvarel.ylsh.ble.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Vibrator;

import com.calvarel.ylsh.R;

/**
 * 查找手机的提示音（res/raw/find_phone），在 MyApp 中初始化。
 */
public class SoundPlayUtil {

    private static SoundPlayUtil lostPlayUtil;

    private final Context context;
    private final SoundPool soundPool;
    private final int soundId;
    private int streamId = 0;

    private SoundPlayUtil(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        // Only one stream at a time; play also stops the previous stream itself.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // SoundPool loads asynchronously, so a play right after init may produce no sound.
        soundId = soundPool.load(this.context, R.raw.find_phone, 1);
    }

    public static void init(Context context) {
        // Later calls are ignored, so the first context passed in is the one used.
        if (lostPlayUtil == null) {
            lostPlayUtil = new SoundPlayUtil(context);
        }
    }

    /**
     * init 之前调用返回 null。
     */
    public static SoundPlayUtil getLostPlayUtil() {
        return lostPlayUtil;
    }

    /**
     * 循环播放，直到 stop。
     */
    public void play() {
        play(0);
    }

    /**
     * @param times 播放次数，0 或负数为一直循环
     */
    public synchronized void play(int times) {
        if (streamId != 0) {
            soundPool.stop(streamId);
        }
        // SoundPool's loop argument counts extra plays and -1 loops forever: times 3 gives loop 2,
        // which is three plays in all.
        streamId = soundPool.play(soundId, 1f, 1f, 1, times > 0 ? times - 1 : -1, 1f);
    }

    /**
     * 停止播放。
     *
     * @param stopVibrate 同时停止手机振动（查找手机时的振动）
     */
    public synchronized void stop(boolean stopVibrate) {
        if (streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
        if (stopVibrate) {
            // cancel stops vibration this app started on the vibrator.
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
    }
}
