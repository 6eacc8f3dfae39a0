/*
 * Shares one accelerometer manager and one gyroscope manager among several requests identified by
 * string ids. registerSensor configures each sensor once, provided its threshold is positive and
 * the hardware exists, and records a weighted request. startSensor and stopSensor mark requests
 * active or inactive and register or unregister the hardware listeners. When either sensor
 * reports, triggerCallback picks one active request, preferring requests not yet marked ready and
 * then the highest weight. It delivers the latest readings from both sensors to that request and
 * resets both managers.
 */
package com.yd.saas.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 传感器管理器 — 管理加速度计与陀螺仪的注册与数据采集，支持多请求并发与优先级回调。
 */
public class SensorManager2 {

    // ======================== SINGLETON ========================

    public static SensorManager2 instance;

    public static SensorManager2 getInstance() {
        if (instance == null) {
            instance = new SensorManager2();
        }
        return instance;
    }

    // ======================== MEMBER STATE ========================

    public final Map sensorRequests = new HashMap<>();
    /**
     * Set once the accelerometer has been configured. It means "configured", not that a listener
     * is currently registered.
     */
    public boolean primarySensorActive = false;
    public boolean secondarySensorActive = false;
    public Map primaryData = new HashMap<>();
    public Map secondaryData = new HashMap<>();

    // ======================== SensorCallback ========================

    public interface SensorCallback {
        /**
         * type is 0 when the accelerometer reported and 1 when the gyroscope did. Both latest maps
         * are passed either way.
         */
        void onSensorData(int type, Map primary, Map secondary);
    }

    // ======================== Public API ========================

    public void registerSensor(double accelThreshold, double gyroThreshold,
                                long interval, String requestId, float weight,
                                SensorCallback callback) {
        try {
            ErrorLogger.logMessage("sensor","SensorManager", "register requestId=" + requestId + ", data=" + accelThreshold + ", " + gyroThreshold + ", " + interval);
            // Thresholds and interval take effect only on the first successful configure. If a
            // first request used 2.0 and a later one uses 5.0, 2.0 still applies; a later request
            // can still configure a sensor that an earlier non-positive threshold skipped.
            startPrimarySensor(accelThreshold, interval);
            startSecondarySensor(gyroThreshold, interval);
            // A duplicate id keeps the original weight and callback.
            if (sensorRequests.get(requestId) == null) {
                SensorRequest request = new SensorRequest(weight, callback);
                sensorRequests.put(requestId, request);
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("sensor","SensorManager", "register error", e.getMessage());
        }
    }

    public void unregisterSensor(String requestId) {
        sensorRequests.remove(requestId);
        // When the last request is removed, both managers are unregistered regardless of the
        // active flags.
        if (sensorRequests.isEmpty()) {
            AccelerometerManager.getInstance().unregister();
            GyroscopeManager.getInstance().unregister();
        }
    }

    /**
     * Ready requests lose priority in triggerCallback. Nothing in this class sets ready back to
     * false.
     */
    public void setRequestReady(String requestId) {
        SensorRequest req = (SensorRequest) sensorRequests.get(requestId);
        if (req != null) {
            req.ready = true;
        }
    }

    public final boolean hasActiveRequest() {
        for (Object requestObj : sensorRequests.values()) {
            SensorRequest req = (SensorRequest) requestObj;
            if (req.active) {
                return true;
            }
        }
        return false;
    }

    public void startSensor(String requestId) {
        // Unknown ids are ignored, but the configured sensors are still registered, whether or not
        // another request already started them.
        setRequestActive(requestId, true);
        ErrorLogger.logMessage("sensor","SensorManager", "start sensor");
        if (primarySensorActive) {
            AccelerometerManager.getInstance().register();
        }
        if (secondarySensorActive) {
            GyroscopeManager.getInstance().register();
        }
    }

    public void stopSensor(String requestId) {
        setRequestActive(requestId, false);
        ErrorLogger.logMessage("sensor","SensorManager", "stop sensor");
        // The hardware stops only when no request is still active, so one request stopping leaves
        // the others running.
        if (!hasActiveRequest()) {
            if (primarySensorActive) {
                AccelerometerManager.getInstance().unregister();
            }
            if (secondarySensorActive) {
                GyroscopeManager.getInstance().unregister();
            }
        }
    }

    // ======================== Internal ========================

    public final void startPrimarySensor(double threshold, long interval) {
        // Skipped when the sensor is already configured, the threshold is zero or negative, or
        // there is no accelerometer. A threshold of 0 therefore disables this sensor.
        if (primarySensorActive || threshold <= 0
                || !AccelerometerManager.isAccelerometerAvailable()) return;
        primarySensorActive = true;
        AccelerometerManager.getInstance().configure(threshold, interval,
                data -> {
                    // The reading is stored before the callback fires, so the chosen request sees
                    // the newest data.
                    primaryData = (Map) data;
                    triggerCallback(0);
                });
    }

    public final void startSecondarySensor(double threshold, long interval) {
        if (secondarySensorActive || threshold <= 0
                || !GyroscopeManager.hasGyroscope()) return;
        secondarySensorActive = true;
        GyroscopeManager.getInstance().configure(threshold, interval,
                data -> {
                    secondaryData = (Map) data;
                    triggerCallback(1);
                });
    }

    @SuppressWarnings("rawtypes")
    public final void triggerCallback(int type) {
        try {
            List<SensorRequest> readyRequests = new ArrayList<>();
            for (Object entry : sensorRequests.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                SensorRequest req = (SensorRequest) e.getValue();
                if (req.active && !req.ready) readyRequests.add(req);
            }

            SensorRequest highest = null;

            if (!readyRequests.isEmpty()) {
                // Prefer active requests that are not yet marked ready
                for (SensorRequest sr : readyRequests) {
                    if (highest == null || sr.getWeight() > highest.getWeight()) {
                        highest = sr;
                    }
                }
            } else {
                // Fall back to any active request
                for (Object entry : sensorRequests.entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    SensorRequest req = (SensorRequest) e.getValue();
                    if (req.active) {
                        if (highest == null || req.getWeight() > highest.getWeight()) {
                            highest = req;
                        }
                    }
                }
            }

            if (highest != null && highest.callback != null) {
                highest.callback
                        .onSensorData(type, primaryData, secondaryData);
            }

            // Both managers are reset after every report, whichever sensor fired and even when no
            // request was chosen.
            AccelerometerManager.getInstance().reset();
            GyroscopeManager.getInstance().reset();

        } catch (Exception e) {
            ErrorLogger.logErrorDetail("sensor","SensorManager", "trigger error", e.getMessage());
        }
    }

    // ======================== SensorRequest ========================

    public class SensorRequest {
        /**
         * A new request starts inactive and not ready; startSensor and setRequestReady change
         * these flags.
         */
        public float weight;
        public SensorCallback callback;
        public boolean active;
        public boolean ready;

        public float getWeight() { return weight; }
        public void setActive(boolean active) { this.active = active; }

        public SensorRequest(float weight, SensorCallback callback) {
            this.weight = weight;
            this.callback = callback;
        }
    }

    /**
     * Unknown ids are ignored.
     */
    public final void setRequestActive(String requestId, boolean active) {
        SensorRequest request = (SensorRequest) sensorRequests.get(requestId);
        if (request == null) return;
        request.setActive(active);
    }
}
