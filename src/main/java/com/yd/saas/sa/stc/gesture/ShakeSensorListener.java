/*
 * Turns three-axis sensor readings into a one-time trigger. Each event's vector length is measured
 * in units of Earth gravity, and the callback fires the first time that value reaches threshold.
 */
package com.yd.saas.sa.stc.gesture;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeSensorListener implements SensorEventListener {

    public interface Callback {
        void onTrigger();
    }

    private final Callback callback;
    public boolean triggered;
    public float threshold;

    public ShakeSensorListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // This is the vector length divided by standard gravity: a reading of (0, 0, 9.81) gives
        // about 1.0, and (0, 0, 19.6) gives about 2.0.
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        // triggered latches, so the callback runs once until a caller clears it. threshold is 0
        // until it is set, and every reading meets 0.
        if (!triggered && g >= threshold) {
            triggered = true;
            callback.onTrigger();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
