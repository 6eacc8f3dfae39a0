/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.AccelerometerManager, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Shake detection on the accelerometer: when the acceleration (minus gravity) stays above the
 * threshold for the configured time, the callback gets a snapshot map (x, y, z, acceleration).
 */
public final class AccelerometerManager implements SensorEventListener {

    private static final AccelerometerManager INSTANCE = new AccelerometerManager();

    private double threshold;
    private long durationMillis;
    private ActionCallback callback;
    private long aboveSince;
    private boolean registered;

    private AccelerometerManager() {
    }

    public static AccelerometerManager getInstance() {
        return INSTANCE;
    }

    private static SensorManager sensorManager() {
        Context context = AppContextHolder.getInstance().getContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static boolean isAccelerometerAvailable() {
        SensorManager sm = sensorManager();
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    public void configure(double threshold, long durationMillis, ActionCallback callback) {
        this.threshold = threshold;
        this.durationMillis = durationMillis;
        this.callback = callback;
        reset();
    }

    public void register() {
        SensorManager sm = sensorManager();
        if (sm == null || registered) {
            return;
        }
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            registered = sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        SensorManager sm = sensorManager();
        if (sm != null && registered) {
            sm.unregisterListener(this);
        }
        registered = false;
    }

    public void reset() {
        aboveSince = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double acceleration = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        long now = System.currentTimeMillis();
        if (acceleration < threshold) {
            aboveSince = 0;
            return;
        }
        if (aboveSince == 0) {
            aboveSince = now;
        }
        if (now - aboveSince >= durationMillis && callback != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("x", x);
            data.put("y", y);
            data.put("z", z);
            data.put("acceleration", acceleration);
            reset();
            callback.accept(data);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
