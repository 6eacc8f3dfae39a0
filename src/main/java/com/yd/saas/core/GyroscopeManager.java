/*
 * Turns gyroscope readings into a rotation gesture signal. After register attaches this object as
 * a sensor listener, each event goes to onSensorChanged, which asks computeRotation for a score.
 * computeRotation low-pass filters the rates, integrates them into per-axis angles and builds a
 * rotation quaternion. Scores above accelThreshold are counted, and the first one opens a timed
 * window; once windowMillis has passed and at least four are counted, callRotate sends the rounded
 * angles and elapsed time to rotateCallback and resets. Counters, angles and filter values are
 * instance fields shared across events and cleared together by reset.
 */
package com.yd.saas.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GyroscopeManager - Detects rotation gestures using the gyroscope sensor.
 *
 * Calls rotateCallback with Map{x, y, z, t} once enough readings above the
 * threshold were seen and the time window has passed.
 * Auto-resets after triggering.
 */
public class GyroscopeManager implements SensorEventListener {
    /**
     * Set lazily by getInstance and shared by every caller that uses it.
     */
    public static GyroscopeManager instance;

    /**
     * Cached by register and cleared by unregister, so the next register looks the service up
     * again.
     */
    public SensorManager sensorManager;

    // Configuration
    public double accelThreshold = 50.0;
    /**
     * Window length in milliseconds; the callback can only fire on an above-threshold reading that
     * arrives after this much time since the window opened.
     */
    public long windowMillis = 3000;

    // State
    public AtomicBoolean inWindow = new AtomicBoolean(false);
    /**
     * Counts above-threshold readings since the last reset, including the one that opened the
     * window; only reset clears it, so readings below the threshold never lower it.
     */
    public AtomicInteger triggerCount = new AtomicInteger(0);
    public long windowStartTime;
    /**
     * Last measured window age, kept so callRotate can report it as t.
     */
    public long elapsedMillis = 0;

    public static final int REQUIRED_COUNT = 4;
    /**
     * Sensor timestamp in nanoseconds of the previous event; zero means there was no earlier
     * event, so computeRotation only records the time.
     */
    public float lastTimestamp;
    /**
     * Quaternion rebuilt on each event: indices 0 to 2 hold sin(half angle) times the filtered
     * axis, and index 3 holds the cosine.
     */
    public float[] rotationVector = new float[4];

    // Angles (degrees)
    public double angleX;
    public double angleY;
    public double angleZ;

    // Callback
    public ActionCallback rotateCallback;

    // Low-pass filter
    public static final float ALPHA = 0.8f;
    /**
     * Previous filter outputs; each new reading is blended as 0.8 times raw plus 0.2 times this
     * value, so raw 1.0 after 0 gives 0.8.
     */
    public float filteredX = 0, filteredY = 0, filteredZ = 0;

    public GyroscopeManager() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterward.
     */
    public static GyroscopeManager getInstance() {
        if (instance == null) {
            instance = new GyroscopeManager();
        }
        return instance;
    }

    /**
     * Check if device has a gyroscope sensor.
     */
    public static boolean hasGyroscope() {
        try {
            // If the application context is null, getSystemService throws and the catch returns
            // false.
            Context context = AppContextHolder.getInstance().getApplication();
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            return sm != null && sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Configure threshold, time window and callback.
     */
    public void configure(double threshold, long durationMillis, ActionCallback callback) {
        this.windowMillis = durationMillis;
        // The threshold is clamped to at least 1.0, so 0.3 becomes 1.0; the duration is stored
        // unchanged.
        this.accelThreshold = Math.max(threshold, 1.0);
        this.rotateCallback = callback;
    }

    /**
     * Register the sensor listener.
     */
    public void register() {
        try {
            Context context = AppContextHolder.getInstance().getApplication();
            // Returns silently when there is no context, sensor service or gyroscope, leaving the
            // manager unregistered.
            if (context == null) return;

            if (sensorManager == null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) return;

            Sensor gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (gyro == null) return;

            // Events are delivered at the normal rate to onSensorChanged of this object.
            sensorManager.registerListener(this, gyro, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            SurfLog.logErrorDetail("click", "GyroscopeManager", "register error", e.getMessage());
        }
    }

    /**
     * Unregister the sensor listener and clean up.
     */
    public void unregister() {
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
            } catch (Exception e) {
                SurfLog.logMessage("click", "GyroscopeManager", "Error unregistering gyroscope listener: " + e.getMessage());
            }
            // Dropped so register fetches the service again; reset then clears counters so a later
            // session starts from zero.
            sensorManager = null;
        }
        reset();
    }

    /**
     * Reset all state (angles, window, counters).
     */
    public void reset() {
        // Returns every state field, including the quaternion, to its start value, but leaves
        // configuration, callback and sensor registration untouched.
        inWindow.set(false);
        triggerCount.set(0);
        windowStartTime = 0;
        lastTimestamp = 0;
        angleX = 0;
        angleY = 0;
        angleZ = 0;
        filteredX = 0;
        filteredY = 0;
        filteredZ = 0;
        Arrays.fill(rotationVector, 0);
        elapsedMillis = 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // At least three values are needed because computeRotation reads indices 0 to 2.
        if (event == null || event.values == null || event.values.length < 3) return;

        Sensor sensor = event.sensor;
        if (sensor == null) return;

        // Only process gyroscope events
        try {
            if (sensor.getType() != Sensor.TYPE_GYROSCOPE) {
                return;
            }

            double rotationMagnitude = computeRotation(event);
            // A zero comes from the first event, from a failure inside computeRotation or from no
            // rotation, and it is ignored without counting.
            if (rotationMagnitude == 0) {
                return;
            }

            // Readings at or below the threshold change nothing, so the window stays open and the
            // count is kept until reset.
            if (rotationMagnitude > accelThreshold) {
                // Above threshold - count rotations
                triggerCount.incrementAndGet();

                if (!inWindow.get()) {
                    // Start new window
                    inWindow.set(true);
                    // The reading that opens the window is already counted, so with REQUIRED_COUNT
                    // 4 three more are needed.
                    windowStartTime = System.currentTimeMillis();
                } else {
                    long elapsed = System.currentTimeMillis() - windowStartTime;
                    elapsedMillis = elapsed;

                    // With the defaults 50 and 3000, scores above 50 at 0, 1000, 2000 and 3500 ms
                    // give counts 1 to 4. At 3500 the elapsed time exceeds 3000 and the count is
                    // 4, so callRotate runs and resets.
                    if (elapsed > windowMillis && triggerCount.get() >= REQUIRED_COUNT) {
                        // Threshold reached - call the callback
                        callRotate();
                    }
                }
            }
        } catch (Exception e) {
            SurfLog.logErrorDetail("click", "GyroscopeManager", "onSensorChanged error", e.getMessage());
        }
    }

    /**
     * Compute rotation magnitude from gyroscope values and accumulate angles.
     */
    public float computeRotation(SensorEvent event) {
        try {
            if (lastTimestamp != 0) {
                // Nanoseconds to seconds, measured since the previous event.
                final float dT = (event.timestamp - lastTimestamp) * (1.0f / 1_000_000_000.0f);
                lastTimestamp = event.timestamp;
                float rawX = event.values[0];
                float rawY = event.values[1];
                float rawZ = event.values[2];

                // Low-pass filter
                float filteredX = (rawX * ALPHA) + (this.filteredX * (1.0f - ALPHA));
                float filteredY = (rawY * ALPHA) + (this.filteredY * (1.0f - ALPHA));
                float filteredZ = (rawZ * ALPHA) + (this.filteredZ * (1.0f - ALPHA));

                // The locals shadow the fields and are stored here before the normalization below,
                // so later scaling affects only the quaternion, not the next filter step.
                this.filteredX = filteredX;
                this.filteredY = filteredY;
                this.filteredZ = filteredZ;

                // Accumulate angles (degrees)
                angleX += filteredX * dT * 180.0 / Math.PI;
                angleY += filteredY * dT * 180.0 / Math.PI;
                angleZ += filteredZ * dT * 180.0 / Math.PI;
                // Integration turns rad/s times seconds into degrees, so 1.0 rad/s for 0.1 s adds
                // about 5.73; wrapping keeps each angle in (-180, 180], so 190 becomes -170.
                angleX = normalizeAngle(angleX);
                angleY = normalizeAngle(angleY);
                angleZ = normalizeAngle(angleZ);

                // Compute rotation magnitude for threshold check
                float magnitude = (float) Math.sqrt(
                        filteredX * filteredX + filteredY * filteredY + filteredZ * filteredZ);

                // Normalize
                if (magnitude > 5120) {
                    // Above this magnitude the axis is scaled to unit length before going into the
                    // quaternion; below it, the raw filtered components are used.
                    filteredX /= magnitude;
                    filteredY /= magnitude;
                    filteredZ /= magnitude;
                }

                // Build rotation vector (quaternion)
                float halfTheta = (float) Math.sin(magnitude * dT / 2.0f);
                // Half the angle turned in this step (magnitude times dT) feeds both the sine and
                // the cosine.
                float cosTheta = (float) Math.cos(magnitude * dT / 2.0f);

                rotationVector[0] = halfTheta * filteredX;
                rotationVector[1] = halfTheta * filteredY;
                rotationVector[2] = halfTheta * filteredZ;
                rotationVector[3] = cosTheta;

                // acos returns 0 to pi, so rotationDegrees lies in 0 to 360 and the score in 0 to
                // 72. For example, magnitude 20 and dT 0.2 give a half angle of 2 rad, a full 4
                // rad of about 229 degrees, and a score of about 45.8.
                float rotationDegrees = (float) (Math.acos(cosTheta) * 2.0 * 180.0 / Math.PI);
                return rotationDegrees / 5.0f;
            } else {
                // First event - initialize
                lastTimestamp = event.timestamp;
                float[] rotationMatrix = new float[9];
                SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
                // Returning 0 makes onSensorChanged skip this first event; the next event measures
                // dT from the timestamp stored here.
                return 0;
            }
        } catch (Exception e) {
            // Any failure is treated as no rotation.
            return 0;
        }
    }

    /**
     * Normalize angle to (-180, 180] range.
     */
    public final double normalizeAngle(double angle) {
        while (angle > 180.0) angle -= 360.0;
        while (angle <= -180.0) angle += 360.0;
        return angle;
    }

    /**
     * Call the rotateCallback with current angle values and reset.
     * Builds a Map{x, y, z, t} with rounded angles and elapsed time.
     */
    public final void callRotate() {
        try {
            if (rotateCallback != null) {
                Map<String, String> result = new HashMap<>();
                // Math.round gives whole degrees: 12.5 becomes 13 and -12.5 becomes -12.
                result.put("x", String.valueOf(Math.round(angleX)));
                result.put("y", String.valueOf(Math.round(angleY)));
                result.put("z", String.valueOf(Math.round(angleZ)));
                result.put("t", String.valueOf(elapsedMillis));
                rotateCallback.accept(result);
            }
            // Reset runs even with no callback, so counting restarts. An exception from accept
            // jumps to the catch before this line, and the state is then kept.
            reset();
        } catch (Exception e) {
            SurfLog.logErrorDetail("click", "GyroscopeManager", "callRotate error", e.getMessage());
        }
    }
}
