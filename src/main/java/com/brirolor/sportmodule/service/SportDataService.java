/*
 * Runs as a foreground service that, once bound, tracks a workout: it counts steps from the
 * cumulative step-counter sensor, receives location fixes once per second, and ticks an
 * elapsed-seconds counter on the main thread. A bound client gets the instance through the binder,
 * sets one SportDataChangeListener, then drives the session with sportStart or restoreSport,
 * sportPause and sportContinue. onBind reads sportMode first, and every start path checks it: mode
 * 2 skips step counting and mode 3 skips location. Step totals survive pauses through
 * previousPauseStepCount, which each stop copies from the running total.
 */
package com.brirolor.sportmodule.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.brirolor.sportmodule.R;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.SportConfigure;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.ys.module.log.LogUtils;

public class SportDataService extends Service implements SensorEventListener {
    private final IBinder mBinder = new SportDataBinder();    // service通信
    private Context mContext;
    private int sportMode;

    private TencentLocationManager mLocationClient = null;
    private TencentLocationRequest mLocationOption = null;
    private SportDataChangeListener sportDataChangeListener = null; // 运动数据更新监听器
    /**
     * Bound to the main looper, so timer ticks and the onTimeUpdate callbacks run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());  // 主线程
    private TimeRunnable timeRunnable = null;     // 用来记录时间的线程

    private boolean isGPSWork = false;          // gps信号是否有效
    private boolean isLocationEnable = false;   // 位置是否有效

    private long duration = 0;                  // 运动时长(s)
    private boolean hasStepRecord = false;      // 是否有计步记录
    private int stepValueFlag = 0;        // 在计步模式下，onSensorChanged调用的次数可能只有一次，所以就会出现第一次记录完initialStepCount后就进入else分支，导致不记步的情况
    private int initialStepCount = 0;           // 初始计步(开始运动的计步-上一次运动停止的计步)
    private int previousPauseStepCount = 0;     // 上一次停止运动的计步
    private int curStepCount = 0;               // 实时累加计步

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;

        // 开启前台服务
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before API 26 no notification channel is needed, so an empty notification is enough
            // for startForeground; every branch uses the same id 10.
            startForeground(10, new Notification());  // API < 26，开启前台服务
        } else {
            // Android 8.0 以上需要启动前台服务
            Notification notification = null;
            Intent mintent = new Intent(this, SportActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, mintent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, SportConfigure.getInstance().getChannelId())
                    .setContentIntent(contentIntent)
                    .setContentTitle("FitTrack")
                    .setContentText(getString(R.string.sport_notif_service))
                    .setSmallIcon(SportConfigure.getInstance().getNotificationIconId())
                    .setSound(null)
                    .setVibrate(new long[]{0});

            // 通知不可清除
            notification = builder.build();
            notification.flags |= Notification.FLAG_NO_CLEAR;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From API 29 the service declares that it is a location foreground service, which
            // Android 10 and later expect for location access from a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(10, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(10, notification);
            }
        }
    }

    /**
     * 作用：开始运动时使用
     */
    public void sportStart() {
        if (sportMode != 2) {
            startCountStep();    // 开启运动计时(秒)、计步、定位
        }
        if (sportMode != 3) {
            startLocation();
        }

        // The runnable is reused across sessions; posting it with no delay makes the first
        // onTimeUpdate report the current duration at once.
        if (timeRunnable == null) {
            timeRunnable = new TimeRunnable();
        }
        handler.post(timeRunnable);
    }

    /**
     * 作用：恢复运动时使用
     */
    public void restoreSport(long duration, int curStep) {
        // 记录暂停运动时的计步、运动时长
        this.duration = duration;
        // Seeds the step offset so new sensor readings add to the steps already counted; for
        // example restoreSport(120, 300) makes the first time report 120 and step reports start
        // from 300 plus what the sensor adds.
        previousPauseStepCount = curStep;
        if (sportMode != 2) {
            startCountStep();    // 开启运动计时(秒)、计步、定位
        }
        if (sportMode != 3) {
            startLocation();
        }

        if (timeRunnable == null) {
            timeRunnable = new TimeRunnable();
        }
        handler.post(timeRunnable);
    }

    /**
     * 作用：暂停运动时使用
     */
    public void sportPause() {
        if (sportMode != 2) {
            // Unregistering also resets the baseline fields, so the next registration skips one
            // event and takes a fresh baseline.
            stopCountStep();
        }

        if (timeRunnable != null) {
            // Only removes pending ticks; duration keeps its value, so the timer resumes from it.
            handler.removeCallbacks(timeRunnable);
        }
    }

    /**
     * 恢复运动时使用
     */
    public void sportContinue() {
        if (sportMode != 2) {
            startCountStep();
        }

        if (timeRunnable != null) {
            // Delayed by one second, unlike sportStart, so the first tick after a resume reports
            // the paused duration a second later.
            handler.postDelayed(timeRunnable, 1000);
        }
    }

    // 开启计步
    private void startCountStep() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            // TYPE_STEP_COUNTER reports steps since device boot, not since registration, which is
            // why onSensorChanged subtracts a baseline; on devices without the sensor nothing is
            // registered and no step updates arrive.
            Sensor countStep = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (countStep != null) {
                sensorManager.registerListener(this, countStep, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private void stopCountStep() {
        hasStepRecord = false;
        initialStepCount = 0;
        stepValueFlag = 0;
        // Carries the running total across the pause; the sensor baseline is dropped and taken
        // again after re-registration.
        previousPauseStepCount = curStepCount;  // 记录停止运动时的计步数量

        SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    // 当计步数量发生变化时会调用此方法
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (stepValueFlag < 1) { // 跳过第一次，因为可能只调用一次
            stepValueFlag++;
        } else {
            if (!hasStepRecord) {
                // The second event's cumulative value becomes the baseline and produces no step
                // update.
                initialStepCount = (int) event.values[0];
                hasStepRecord = true;
            } else {
                // 本次计步 - 初始计步(开始运动的计步-上一次暂停运动的计步) + 记录的暂停运动时的计步
                curStepCount = (int) event.values[0] - initialStepCount + previousPauseStepCount;
                if (sportDataChangeListener != null) {
                    sportDataChangeListener.onStepUpdate(curStepCount);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // 开启定位
    private void startLocation() {
        if (mLocationClient == null) {
            // The null check means repeated starts, such as onBind followed by sportStart, request
            // updates only once.
            mLocationClient = TencentLocationManager.getInstance(getApplicationContext());
            mLocationOption = TencentLocationRequest.create();
            mLocationOption.setInterval(1000);
            mLocationOption.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_GEO);
            mLocationOption.setAllowGPS(true);
            mLocationOption.setIndoorLocationMode(false);
            mLocationClient.requestLocationUpdates(mLocationOption, mLocationListener);
        }
    }

    // 停止定位
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.removeUpdates(mLocationListener);
            // Clearing the field lets a later startLocation register again.
            mLocationClient = null;
        }
    }

    // localtion变化执行此方法
    private final TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            if (location == null || error != TencentLocation.ERROR_OK) {
                isLocationEnable = false;
            } else {
                LogUtils.i("TencentLocation Provider: " + location.getProvider());
                // Network fixes always count as usable, while GPS fixes also need a nonzero signal
                // strength; any other provider marks the location unusable.
                boolean isNetworkWork = location.getProvider().equals("network");
                isGPSWork = location.getProvider().equals("gps") && location.getGPSRssi() != 0;
                if (isNetworkWork || isGPSWork) {
                    if (sportDataChangeListener != null) {
                        // isLocationEnable is passed before it is set, so the listener receives
                        // whether the previous fix was usable; it becomes true only after this
                        // call.
                        sportDataChangeListener.onLocationUpdate(location, isLocationEnable, isGPSWork);
                    }
                    isLocationEnable = true;
                } else {
                    isLocationEnable = false;
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
    };

    // 设置监听接口
    public void setLocationUpdateListener(SportDataChangeListener sportDataChangeListener) {
        this.sportDataChangeListener = sportDataChangeListener;
    }

    @Override
    public void onDestroy() {
        // Stops location, the step sensor and the timer so none of them calls the listener after
        // the service is destroyed.
        stopLocation();  // 销毁前先销毁定位
        stopCountStep();
        if (timeRunnable != null) {
            handler.removeCallbacks(timeRunnable);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A missing extra gives mode 0, which enables both step counting and location.
        sportMode = intent.getIntExtra("sportMode", 0);
        if (sportMode != 2) {
            startCountStep();
        }
        if (sportMode != 3) {
            startLocation();    // 绑定service时也开启定位功能
        }
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the default start behaviour; session work is driven through the binder, not through
        // start intents.
        return super.onStartCommand(intent, flags, startId);
    }

    // 数据更新监听接口
    public interface SportDataChangeListener {
        void onStepUpdate(int step);

        void onTimeUpdate(long runTime);

        /**
         * isLocationEnable describes the fix before this one, while isGPSWork describes this one.
         */
        void onLocationUpdate(TencentLocation tencentLocation, boolean isLocationEnable, boolean isGPSWork);
    }

    // service 相关
    public class SportDataBinder extends Binder {
        public SportDataService getService() {
            // Returns the outer instance so a client bound in the same process can call its public
            // methods directly.
            return SportDataService.this;
        }
    }

    private class TimeRunnable implements Runnable {
        @Override
        public void run() {
            if (sportDataChangeListener != null) {
                // Reports before incrementing, so values run duration, duration + 1 and so on once
                // per second until the callbacks are removed.
                sportDataChangeListener.onTimeUpdate(duration);
            }
            duration++;
            handler.postDelayed(this, 1000);
        }
    }
}
