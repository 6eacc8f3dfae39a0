/*
 * Foreground service that keeps trying to reconnect the bound Bluetooth device saved in
 * preferences while MainActivity is not open. Attempts are main-thread Handler messages, posted
 * after a delay on service start, connection failure, disconnection and adapter power-on. Below O,
 * an attempt may scan first and connect once the scan stops, with connectTimes deciding when to
 * scan again; from O on, it connects by MAC directly. When destroyed, the service tries to start
 * itself again.
 */
package com.calvarel.ylsh.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import androidx.core.app.ActivityCompat;

import com.welie.blessed.BluetoothPeripheral;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.listener.BleAdapterStateListener;
import com.calvarel.ylsh.ble.listener.BleScanListener;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;

/**
 * 前台服务：主界面不存在时负责已绑定设备的蓝牙重连
 */
public class MsgPushService extends Service implements BleStateListener, BleAdapterStateListener {

    /**
     * Set in onCreate, so isMsgPushServiceAlive reports true once the service has been created in
     * this process.
     */
    private static MsgPushService msgPushService;
    private final int RECONNECT_DEVICE = 100;
    /**
     * Read from preferences on each attempt that passes the permission check; until the first such
     * read it is null, and while null the connect-fail and scan callbacks do nothing.
     */
    private DeviceBean device;
    /**
     * Pre-O attempt counter: 0 means the next attempt scans first, while 1 and 2 mean it connects
     * directly.
     */
    private int connectTimes = 0;
    public static boolean isMsgPushServiceAlive() {
        return msgPushService != null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Pre-O cycle traced from connectTimes 0: the scan starts; onScanStop raises the count to 1
     * and connects; after a failure, the next attempt raises it to 2 and connects; the next raises
     * it to 3, wraps it to 0 and connects; the one after that scans again. An attempt made while a
     * scan is running returns without connecting.
     */
    private void reConnectDevice() {
        //无权限则返回
        if (!isBlePermissionGranted()) return;
        device = SharePreferenceDevice.readShareDevice(this);
        if (device != null && device.isBandle()) {
            //当前未连接
            if (!MBleManager.getInstance().isConnect()) {
                //判断手机蓝牙是否可用
                boolean isBlueEnable = MBleManager.getInstance().isBluetoothEnabled();
                if (isBlueEnable) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        LogUtils.e("BaseReconnectBlueActivity reConnectDevice connectTimes == " + connectTimes);
                        if (connectTimes == 0 && !MBleManager.getInstance().isScanning()) {
                            MBleManager.getInstance().startScan(scanListener);
                        } else {
                            if (MBleManager.getInstance().isScanning()) {
                                return;
                            }
                            connectTimes++;
                            if (connectTimes > 2) {
                                connectTimes = 0;
                            }
                            MBleManager.getInstance().connect(device.getmMac());
                        }
                    } else {
                        if (MBleManager.getInstance().isScanning()) MBleManager.getInstance().stopScan();
                        LogUtils.e("BaseReconnectBlueActivity 设备信息：" + device.getmMac());
                        MBleManager.getInstance().connect(device.getmMac());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        msgPushService = this;
        MBleManager.getInstance().addConnectStateListener(this);
        MBleManager.getInstance().setAdapterStateListener(this);
        // Clearing pending messages before posting keeps at most one start-triggered attempt
        // queued, 2 s later; onStartCommand does the same, so create followed by start still
        // yields one attempt.
        if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            //开启尝试连接蓝牙Handler
            mHandler.removeMessages(RECONNECT_DEVICE);
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 2000);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started with startForegroundService must call startForeground promptly, so
            // an active notification with ID 101 is reused, or a new one is built.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //前台服务通知，已存在时不再重复创建
            if (notificationManager != null) {
                boolean isChannelId = false;
                for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
                    // Looks for an active notification with id 101 and keeps it in the foreground;
                    // on Q and later the foreground notification is posted with id 1.
                    if (notification.getId() == 101) {
                        startForeground(101, notification.getNotification());
                        isChannelId = true;
                        break;
                    }
                }
                if (!isChannelId) {
                    Notification.Builder builder = new Notification.Builder(this, "com.calvarel.ylsh.notification");
                    builder.setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.text_running)).setSmallIcon(R.mipmap.notification_logo);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(1, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
                    } else {
                        startForeground(101, builder.build());
                    }
                }
            }
        }
        if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            //开启尝试连接蓝牙Handler
            mHandler.removeMessages(RECONNECT_DEVICE);
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 2000);
        }
      // START_STICKY asks the system to recreate the service after it is killed; the intent is
      // never read here, so a recreated start with a null intent takes the same path.
      return START_STICKY;
    }

    /**
     * Runs on the main looper; MainActivity is checked again because it may have opened during the
     * delay, and in that case the attempt is dropped.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RECONNECT_DEVICE) {
                if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                    reConnectDevice();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pending reconnects and the listeners set in onCreate are dropped before the service asks
        // to be started again.
        mHandler.removeCallbacksAndMessages(null);
        MBleManager.getInstance().removeConnectStateListener(this);
        MBleManager.getInstance().setAdapterStateListener(null);
        Intent intent = new Intent(this, MsgPushService.class);
        // On O and later, a restart from the background can be refused with an
        // IllegalStateException, which is logged so destruction still completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                startForegroundService(intent);
            } catch (IllegalStateException e) {
                LogUtils.e("MsgPushService restart refused: " + e.getMessage());
            }
        }else {
            startService(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onConnectSuccess() {
        // Resets the pre-O counter so the next reconnect after a lost connection starts with a
        // scan.
        connectTimes = 0;
    }

    @Override
    public void onConnectFail(String address) {
        // Retries after 3 s only when an earlier attempt has loaded a bound device.
        if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            if (device != null && device.isBandle()) {
                //开启重连Handler
                mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 3000);
            }
        }
    }

    @Override
    public void onDisConnected(String address) {
        if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            // Calls restAll on NotifyWriteUtils, then queues a retry 5 s later; unlike a
            // connection failure, this does not require a loaded device.
            NotifyWriteUtils.getInstance().restAll();
            //开启重连Handler
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 5000);
        }
    }

    @Override
    public void onNotifySuccess(String address) {
        if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            // Once notifications are enabled, reads one characteristic by service and
            // characteristic UUID, but only while MainActivity is absent.
            NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A28-0000-1000-8000-00805F9B34FB");
        }
    }

    @Override
    public void onNotifyFail(String address) {

    }

    @Override
    public void onStateChange(int state) {
        // When the adapter turns on, this starts a scan if permitted and queues an attempt 5 s
        // later. Below O, that attempt returns early while the scan is still running; from O on,
        // it stops the scan and connects.
        if (state == BluetoothAdapter.STATE_ON) {
            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                if (isBlePermissionGranted()) MBleManager.getInstance().startScan(scanListener);
                //开启重连Handler
                mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 5000);
            }
        }
    }

    @Override
    public void onStartConnect() {

    }

    private final BleScanListener scanListener = new BleScanListener() {
        @Override
        public void onScanStart() {

        }

        @Override
        public void onScanFail() {

        }

        @Override
        public void onScanStop() {
            // Connects to the stored MAC whenever a scan stops, whether or not the device was
            // seen, and advances connectTimes.
            if (device != null) {
                connectTimes++;
                MBleManager.getInstance().connect(device.getmMac());
            }
        }

        @Override
        public void onDiscoverDevice(BluetoothPeripheral peripheral, ScanResult result) {
            // Addresses are compared ignoring case; stopping on a match ends the scan as soon as
            // the bound device is seen.
            if (device != null && peripheral.getAddress().equalsIgnoreCase(device.getmMac())) {
                MBleManager.getInstance().stopScan();
            }
        }
    };

    /**
     * On S and later this requires fine location plus BLUETOOTH_SCAN and BLUETOOTH_CONNECT; below
     * S, fine location alone is enough. Example: on S with location and scan granted but connect
     * denied, the result is false.
     */
    private boolean isBlePermissionGranted() {
        boolean isResult = false;
        boolean isLocaPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (isLocaPermission) {
                boolean isScanPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
                boolean isConnectPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                isResult = isScanPermission && isConnectPermission;
            }
        } else {
            isResult = isLocaPermission;
        }
        return isResult;
    }
}
