package com.calvarel.ylsh.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Vibrates the phone, e.g. while the watch is looking for it.
 */
public class VibratorUtils {
    private static volatile VibratorUtils instance;

    private final Vibrator vibrator;

    private VibratorUtils(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibratorUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (VibratorUtils.class) {
                if (instance == null) {
                    instance = new VibratorUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Vibrates in the pattern (off, on, off, on... in ms); repeat is the index to repeat from, -1
     * for once.
     */
    public void vibrator(long[] pattern, int repeat) {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
        } else {
            vibrator.vibrate(pattern, repeat);
        }
    }
}
