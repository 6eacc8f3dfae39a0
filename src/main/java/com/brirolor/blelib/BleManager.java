/*
 * Central BLE client manager: a lazily created shared instance that, after init receives an
 * Application, keeps the Bluetooth adapter and a scan configuration and passes work on to the
 * BleScanner and BleBluetooth singletons. Scanning takes device names, MAC, fuzzy flag and timeout
 * from the scan config. Connecting picks one of three paths: a fresh connection, tearing down a
 * link to a different device first, or reporting an existing connection. Reads and writes go
 * through BleBluetooth only when it holds a device. init must run before scan or connect, since
 * both read the adapter and scan config it sets.
 */
package com.brirolor.blelib;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.brirolor.blelib.bluetooth.BleBluetooth;
import com.brirolor.blelib.callback.BleScanCallback;
import com.brirolor.blelib.data.BleDevice;
import com.brirolor.blelib.data.BleScanState;
import com.brirolor.blelib.exception.OtherException;
import com.brirolor.blelib.listener.BleDataListener;
import com.brirolor.blelib.listener.BleStateListener;
import com.brirolor.blelib.scan.BleScanConfig;
import com.brirolor.blelib.scan.BleScanner;
import com.brirolor.blelib.util.BleLog;
import com.brirolor.blelib.util.BleUtils;
import com.brirolor.blelib.util.HexUtil;
import com.brirolor.blelib.util.WriteLogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * @desc: 整个中心管理
 */
public class BleManager {
    /**
     * 默认连接超时时间
     */
    private final int DEFAULT_CONNECT_OVER_TIME = 45 * 1000;
    /**
     * Starts at 45 * 1000 = 45000; this class only stores it and hands it out through the getter
     * and setter.
     */
    private long connectOverTime = DEFAULT_CONNECT_OVER_TIME;
    /**
     * 重连次数
     */
    private static final int DEFAULT_CONNECT_RETRY_COUNT = 0;
    /**
     * Defaults to zero; nothing in this class loops on it, it is only stored for
     * getReConnectCount.
     */
    private int reConnectCount = DEFAULT_CONNECT_RETRY_COUNT;
    /**
     * 重连间隔
     */
    private static final int DEFAULT_CONNECT_RETRY_INTERVAL = 15 * 1000;
    /**
     * 默认扫描时间
     */
    public static final int DEFAULT_SCAN_TIME = 15 * 1000;
    /**
     * Defaults to 15 * 1000 = 15000, the same figure as DEFAULT_SCAN_TIME, though the two
     * constants are set independently.
     */
    private long reConnectInterval = DEFAULT_CONNECT_RETRY_INTERVAL;

    /**
     * Set once by init; until then getContext returns null.
     */
    private Application mContext;
    private static BleManager mBleManager;
    private BluetoothManager mBluetoothManager;
    /**
     * Filled by BluetoothAdapter.getDefaultAdapter in init; null before init or on hardware
     * without Bluetooth, which isBlueEnable and enableBle check for.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Created with defaults in init; scan and connect read it on every call, so it must exist
     * before either runs.
     */
    private BleScanConfig mScanConfig;
    private boolean isNeedReconnect = false;
    /**
     * 需要写入的serviceUUID
     */
    private String serviceUUID = "";

    /**
     * 需要写入的writeUUID
     */
    private String writeUUID = "";

    /**
     * 是否需要写日志
     */
    private boolean isNeedWriteLog = true;
    private String projectName = "ble";


    /**
     * 数据回调set集合
     */
    private Set<BleDataListener> mDataListenerSet = null;


    /**
     * Public, so instances other than the shared one can be built; such an instance has no adapter
     * or scan config until init is called on it.
     */
    public BleManager() {

    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static BleManager getInstance() {
        if (mBleManager == null) {
            synchronized (BleManager.class) {
                if (mBleManager == null) {
                    mBleManager = new BleManager();
                }
            }
        }
        return mBleManager;
    }

    /**
     * The body runs only on the first call with a non-null Application; later calls and null
     * arguments change nothing. The BluetoothManager is fetched only when BleUtils reports BLE
     * support, but the default adapter and a new scan config are set either way.
     */
    public void init(Application context) {
        if (mContext == null && context != null) {
            this.mContext = context;
            if (BleUtils.isSupportBle(mContext)) {
                mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            }
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            mScanConfig = new BleScanConfig();
        }

    }

    /**
     * 开始扫描
     */
    public void scan(BleScanCallback scanCallback) {
        if (scanCallback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");

        }

        // With Bluetooth off or no adapter, the callback receives onScanStarted(false) and no scan
        // is started.
        if (!isBlueEnable()) {
            BleLog.e("scan:Bluetooth not enable!");
            scanCallback.onScanStarted(false);
            return;
        }


        String[] names = mScanConfig.getDeviceNames();
        String mac = mScanConfig.getDeviceMac();
        boolean isFuzzy = mScanConfig.isFuzzy();
        long timeOut = mScanConfig.getScanTimeOut();

        // The first and fifth arguments are fixed to null and false; the rest come from the scan
        // config read just above.
        BleScanner.getInstance().scan(null, names, mac, isFuzzy, false, timeOut, scanCallback);
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        BleScanner.getInstance().stopLeScan();
    }

    /**
     * 连接
     */
    public BluetoothGatt connect(String mac, BleStateListener connectCallback) {
        // Logs whether the listener is null; the null check that throws is in the BleDevice
        // overload.
        WriteLogUtils.initWrite("连接蓝牙 mac: " + mac + " listener == " + (connectCallback == null));
        // The adapter is used without a null check, so init must already have found one; Android's
        // getRemoteDevice throws IllegalArgumentException for a malformed MAC.
        BluetoothDevice bluetoothDevice = getBluetoothAdapter().getRemoteDevice(mac);
        WriteLogUtils.initWrite("连接蓝牙 bluetoothDevice: " + (bluetoothDevice == null));
        return connect(new BleDevice(bluetoothDevice, 0, null), connectCallback);
    }

    /**
     * 连接
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleStateListener connectCallback) {
        if (connectCallback == null) {
            throw new IllegalArgumentException("BleStateListener can not be Null!");
        }

        if (!isBlueEnable()) {
            BleLog.e("Bluetooth not enable!");
            connectCallback.onConnectFail(new OtherException("Bluetooth not enable!"));
            return null;
        }
        // Only warns when called off the main thread; the connection still goes ahead.
        if (Looper.myLooper() == null
                || Looper.myLooper() != Looper.getMainLooper()) {
            BleLog.w("Be careful: currentThread is not MainThread!");

        }

        if (bleDevice != null && bleDevice.getDevice() != null) {
            BleLog.w("BleDevice: " + bleDevice.getMac());

        } else {
            // A missing device fails through the callback instead of throwing, unlike a missing
            // listener.
            connectCallback.onConnectFail(new OtherException("Not Found Device Exception Occurred!"));
            return null;
        }

        // 设备为空且ble状态非已连接，则开始连接
        if (BleBluetooth.getInstance().getDevice() == null && BleBluetooth.getInstance().getConnectState() != BleBluetooth.BleConnectState.CONNECT_CONNECTED) {
            BleLog.e("连接蓝牙 bluetoothDevice new Device");
            WriteLogUtils.initWrite("连接蓝牙 bluetoothDevice new Device");
            // Storing the device before connecting lets later calls compare their MAC against it.
            BleBluetooth.getInstance().setBleDevice(bleDevice);
            boolean isAutoConnect = mScanConfig.isAutoConnect();
            return BleBluetooth.getInstance().connect(bleDevice, isAutoConnect, connectCallback);
        }

        // 非同一设备，则断开原连接，重新连接
        if (!BleBluetooth.getInstance().getDevice().getMac().equalsIgnoreCase(bleDevice.getMac())) {
            BleLog.e("连接蓝牙 bluetoothDevice 非已有设备 connect");
            WriteLogUtils.initWrite("连接蓝牙 bluetoothDevice 非已有设备 connect");
            // Example: stored MAC A, call with MAC B: the A link is destroyed, the thread sleeps
            // 500 ms, then B is stored and connected. The MAC comparison ignores case, so upper
            // and lower case forms of one address count as the same device.
            BleBluetooth.getInstance().destroy();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the thread's interrupt flag is not restored and
                // the new connection still starts.
                e.printStackTrace();
            }

            BleBluetooth.getInstance().setBleDevice(bleDevice);
            boolean isAutoConnect = mScanConfig.isAutoConnect();
            return BleBluetooth.getInstance().connect(bleDevice, isAutoConnect, connectCallback);
        }

        // 同一设备且已连接，则直接回调连接成功
        BleLog.e("连接蓝牙 已有设备 ConnectState == " + BleBluetooth.getInstance().getConnectState());
        // Same MAC in any other state returns null without calling the listener.
        if (BleBluetooth.getInstance().getConnectState() == BleBluetooth.BleConnectState.CONNECT_CONNECTED) {
            BleLog.e("连接蓝牙 bluetoothDevice already connect");
            connectCallback.onConnectSuccess();
            return BleBluetooth.getInstance().getBluetoothGatt();
        }
        return null;
    }


    /**
     * 数据写入(使用默认的serviceUUID和writeUUID)
     */
    public boolean writeData(byte[] bytes) {
        // Logging happens before the device check, so writes that return false are still logged.
        BleLog.e("App端发送数据: " + HexUtil.formatHexString(bytes));
        WriteLogUtils.initWrite("App端发送数据: " + HexUtil.formatHexString(bytes));
        if (BleBluetooth.getInstance().getDevice() == null) {
            return false;
        }
        // Uses the UUIDs set through setServiceUUID and setWriteUUID; the result is whatever
        // BleBluetooth.writeData returns.
        BleLog.d("writeData getDevice != null   serviceUUID: " + serviceUUID + "  writeUUID: " + writeUUID);
        return BleBluetooth.getInstance().writeData(serviceUUID, writeUUID, bytes);
    }

    /**
     * 数据写入
     */
    public boolean writeData(byte[] bytes, String serviceUUID, String characteristicUUID) {
        BleLog.e("App端发送数据: " + HexUtil.formatHexString(bytes));
        WriteLogUtils.initWrite("App端发送数据: " + HexUtil.formatHexString(bytes));
        // Same device guard as the default write; only the UUIDs come from the caller.
        if (BleBluetooth.getInstance().getDevice() == null) {
            return false;
        }
        return BleBluetooth.getInstance().writeData(serviceUUID, characteristicUUID, bytes);
    }

    public boolean readData(String serviceUUID, String characteristicUUID) {
        // Returns false without a device, otherwise the result of readCharacteristic.
        if (BleBluetooth.getInstance().getDevice() == null) {
            return false;
        }
        return BleBluetooth.getInstance().readCharacteristic(serviceUUID, characteristicUUID);
    }

    /**
     * 添加BLE数据回调
     */
    public void addBleDataCallback(BleDataListener bleDataCallback) {
        // Created on first add; as a HashSet it keeps one entry even if the same listener is added
        // twice.
        if (mDataListenerSet == null) {
            mDataListenerSet = new HashSet<>();
        }
        mDataListenerSet.add(bleDataCallback);
    }

    public void removeBleDataCallback(BleDataListener bleDataCallback) {
        // Before any add the set is null, so removal does nothing.
        if (mDataListenerSet == null) {
            return;
        }
        mDataListenerSet.remove(bleDataCallback);
    }

    /**
     * 蓝牙是否打开
     */
    public boolean isBlueEnable() {
        // False before init, without an adapter, or with Bluetooth switched off.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    /**
     * 打开蓝牙
     */
    public void enableBle() {
        if (mBluetoothAdapter != null) {
            // The boolean returned by enable is ignored.
            mBluetoothAdapter.enable();
        }
    }

    /**
     * 是否打印日志
     */
    public void setLogEnable(boolean debug) {
        // Sets a static flag on BleLog, so it governs all logging, not just this instance.
        BleLog.isPrint = debug;
    }

    public void setBleScanConfig(BleScanConfig scanConfig) {
        // Takes effect on the next scan or connect, since both read the config on each call.
        this.mScanConfig = scanConfig;
    }

    public BleScanConfig getBleScanConfig() {
        return mScanConfig;
    }

    public long getConnectOverTime() {
        return connectOverTime;
    }

    public void setConnectOverTime(long connectOverTime) {
        this.connectOverTime = connectOverTime;
    }

    public Context getContext() {
        return mContext;
    }

    public BleBluetooth getBleBluetooth() {
        // Returns the shared BleBluetooth singleton, not an object owned by this manager.
        return BleBluetooth.getInstance();
    }

    public int getReConnectCount() {
        return reConnectCount;
    }

    public void setReConnectCount(int reConnectCount) {
        this.reConnectCount = reConnectCount;
    }

    public long getReConnectInterval() {
        return reConnectInterval;
    }

    public void setReConnectInterval(long reConnectInterval) {
        this.reConnectInterval = reConnectInterval;
    }

    public boolean isNeedReconnect() {
        return isNeedReconnect;
    }

    public void setNeedReconnect(boolean needReconnect) {
        // Only stored here; this class does not act on it.
        isNeedReconnect = needReconnect;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public String getWriteUUID() {
        return writeUUID;
    }

    public void setWriteUUID(String writeUUID) {
        this.writeUUID = writeUUID;
    }

    public Set<BleDataListener> getDataListenerSet() {
        // Returns the live set itself, or null if no listener was ever added, so callers iterating
        // it must allow for null.
        return mDataListenerSet;
    }

    public boolean isConnect() {

        // Reflects only BleBluetooth's stored state; the adapter is not consulted.
        return BleBluetooth.getInstance().getConnectState() == BleBluetooth.BleConnectState.CONNECT_CONNECTED;
    }

    public boolean isScanning() {
        return BleScanner.getInstance().getBleScanState() == BleScanState.STATE_SCANNING;
    }

    public boolean isNeedWriteLog() {
        return isNeedWriteLog;
    }

    public void setNeedWriteLog(boolean needWriteLog) {
        isNeedWriteLog = needWriteLog;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
