/*
 * Keeps one BluetoothCentralManager and one current BluetoothPeripheral behind a process-wide
 * singleton, and turns the library's callbacks into calls on the app's scan, connection-state,
 * data and adapter listeners. init must run before any method that uses central. A connection is
 * started by connect or autoConnect. When services are discovered, the code probes an OTA
 * characteristic, requests an MTU based on the result, and one second later enables notifications.
 * The first successful notification setup of each connection sends a verification packet through
 * NotifyWriteUtils. A disconnect either reconnects to the same peripheral or is reported to state
 * listeners, depending on the stored bound-device record, the unbind flag and whether disconnect()
 * was called. Connection-state events are posted to the main-looper handler, while data events
 * reach listeners directly inside the callback.
 */
package com.calvarel.ylsh.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.welie.blessed.BluetoothCentralManager;
import com.welie.blessed.BluetoothCentralManagerCallback;
import com.welie.blessed.BluetoothPeripheral;
import com.welie.blessed.BluetoothPeripheralCallback;
import com.welie.blessed.ConnectionState;
import com.welie.blessed.GattStatus;
import com.welie.blessed.HciStatus;
import com.welie.blessed.ScanFailure;
import com.welie.blessed.ScanMode;
import com.welie.blessed.WriteType;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.ble.listener.BleAdapterStateListener;
import com.calvarel.ylsh.ble.listener.BleDataListener;
import com.calvarel.ylsh.ble.listener.BleScanListener;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.ys.module.log.LogUtils;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class MBleManager {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static MBleManager instance;
    /**
     * Stays null until init runs, so any earlier call that touches it throws a
     * NullPointerException.
     */
    private BluetoothCentralManager central = null;
    /**
     * The single device that all reads, writes, notify calls and state queries go to. It is
     * replaced by connect, autoConnect and onConnectedPeripheral.
     */
    private BluetoothPeripheral peripheral = null;
    /**
     * Bound to the main looper; used to deliver state-listener calls and the delayed notify setup
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both listener sets are created on first add as CopyOnWriteArraySet, so a listener may add or
     * remove itself while a callback is iterating. Each set is null until that first add.
     */
    private Set<BleStateListener> mStateListenerSet = null;
    private Set<BleDataListener> mDataListenerSet = null;
    /**
     * Only one scan listener is kept; startScan replaces it only when given a non-null one.
     */
    private BleScanListener scanListener = null;
    private BleAdapterStateListener adapterStateListener = null;
    /**
     * Becomes true once the verification packet has been sent for the current connection. It is
     * cleared on disconnect so the next connection sends it again.
     */
    private boolean getFeature = false;
    /**
     * Set by disconnect() and consumed by onDisconnectedPeripheral, so that an app-requested
     * disconnect is reported instead of triggering a reconnect.
     */
    private boolean disconnectRequested = false;

    /**
     * Creates the instance on the first call only; the method itself already holds the class lock,
     * which the inner block re-enters.
     */
    public static synchronized MBleManager getInstance() {
        if (null == instance) {
            synchronized (MBleManager.class) {
                if (null == instance) {
                    instance = new MBleManager();
                }
            }
        }

        return instance;
    }

    /**
     * Creates the central with callbacks delivered on the main looper. Calling init again replaces
     * the central, but the current peripheral field is kept.
     */
    public void init(Context context) {
        // Create BluetoothCentral
        central = new BluetoothCentralManager(context, bluetoothCentralManagerCallback, new Handler(Looper.getMainLooper()));

        // Use low-latency scanning
        central.setScanMode(ScanMode.LOW_LATENCY);
    }

    public boolean isBluetoothEnabled() {
        return central.isBluetoothEnabled();
    }

    /**
     * Returns silently when BLUETOOTH_CONNECT is not granted. The result of enable() is discarded,
     * so callers only learn of the change through onBluetoothAdapterStateChanged.
     */
    public void enableBluetooth(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
       BluetoothAdapter.getDefaultAdapter().enable();
    }

    public boolean isScanning() {
        return central.isScanning();
    }

    /**
     * A null argument keeps the previously stored listener. If a scan is already running and a
     * listener exists, it receives onScanFail and nothing restarts. With no listener,
     * scanForPeripherals is called again anyway. Results arrive through onDiscoveredPeripheral.
     */
    public void startScan(BleScanListener scanListener) {
        if (scanListener != null) {
            this.scanListener = scanListener;
        }
        if (central.isScanning()) {
            if (this.scanListener != null) {
                this.scanListener.onScanFail();
                return;
            }
        }
        if (this.scanListener != null) {
            this.scanListener.onScanStart();
        }
        central.scanForPeripherals();
    }

    public void stopScan() {
        if (central.isScanning()) {
            central.stopScan();
        }
        // onScanStop is reported even when no scan was running.
        if (scanListener != null) {
            scanListener.onScanStop();
        }
    }

    public void connect(BluetoothPeripheral peripheral) {
        // The peripheral is stored before connecting, so state queries and writes target it while
        // the attempt is still pending.
        this.peripheral = peripheral;
        central.connectPeripheral(this.peripheral, peripheralCallback);
    }

    public void connect(String address) {
        // 17 is the length of a colon-separated MAC such as AA:BB:CC:DD:EE:FF. Shorter or empty
        // input is ignored without any callback.
        if (TextUtils.isEmpty(address) || address.length() < 17) {
            return;
        }
        peripheral = central.getPeripheral(address);
        central.connectPeripheral(peripheral, peripheralCallback);
    }

    public void autoConnect(String address) {
        if (TextUtils.isEmpty(address) || address.length() < 17) {
            return;
        }
        // Cancels a still-pending attempt on the previous peripheral before the field is
        // overwritten, so the earlier attempt cannot connect later.
        if (peripheral != null && peripheral.getState() == ConnectionState.CONNECTING) {
            peripheral.cancelConnection();
        }
        peripheral = central.getPeripheral(address);
        LogUtils.w("MBleManager autoConnect");
        // Unlike connect, this uses the library's auto-connect, which waits for the device to come
        // into range.
        central.autoConnectPeripheral(peripheral, peripheralCallback);
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string. If the library
     * refuses the request, the service cache is cleared and the link is dropped. The resulting
     * onDisconnectedPeripheral may then reconnect and rediscover services.
     */
    public void setNotify(String serviceUuid, String characteristicUuid , boolean notify){
        LogUtils.d("setNotify: " + serviceUuid + " characteristicUuid: " + characteristicUuid + " " + notify);
        if(peripheral != null){
            boolean result = peripheral.setNotify(UUID.fromString(serviceUuid),UUID.fromString(characteristicUuid), notify);
            if (!result) {
                peripheral.clearServicesCache();
                peripheral.cancelConnection();
            }
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        LogUtils.d("Ble---disconnect");
        if(peripheral == null){
            return;
        }
        // Flagged before cancelling so the disconnect callback does not treat this as an
        // unexpected loss.
        disconnectRequested = true;
        peripheral.cancelConnection();
    }

    public boolean isConnect() {
        if (peripheral == null) {
            return false;
        } else {
            return peripheral.getState() == ConnectionState.CONNECTED;
        }
    }

    public boolean isConnecting() {
        if (peripheral == null) {
            return false;
        } else {
            return peripheral.getState() == ConnectionState.CONNECTING;
        }
    }


    public String getDeviceName() {
        if (peripheral == null) {
            return "";
        }
        String name = peripheral.getName().trim();
        return name;
    }

    public String getDeviceAddress() {
        if (peripheral == null) {
            return "";
        }
        return peripheral.getAddress();
    }


    /**
     * ble写入数据
     */
    public boolean writeData(byte[] data){
        return writeData(data,"6E400001-B5A3-F393-E0A9-E50E24DCCA9F","6E400002-B5A3-F393-E0A9-E50E24DCCA9F");
    }

    /**
     * Returns false without a peripheral. Otherwise it returns the library's acceptance of the
     * write. With WITHOUT_RESPONSE the device sends no acknowledgement, and the write status later
     * reaches data listeners through onCharacteristicWrite.
     */
    public boolean writeData(byte[] data, String serviceUuid, String characteristicUuid) {
        LogUtils.e("App端发送数据: " + serviceUuid + " " + HexUtil.formatHexString(data));
        if (peripheral == null) {
            return false;
        }
        return peripheral.writeCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid), data, WriteType.WITHOUT_RESPONSE);

    }

    public boolean readData(String serviceUuid, String characteristicUuid) {
        if (peripheral == null) {
            return false;
        }
        // Any exception, such as a malformed UUID, is caught and reported as false.
        // onServicesDiscovered relies on this boolean as a capability probe.
        try {
            return peripheral.readCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加一个BleStateListener
     *
     * @param listener 监听器
     */
    public synchronized void addConnectStateListener(BleStateListener listener) {
        LogUtils.e("addConnectStateListener ---- BleStateListener");
        if (null == mStateListenerSet) {
            mStateListenerSet = new CopyOnWriteArraySet<>();
        }
        mStateListenerSet.add(listener);
    }

    /**
     * Unlike the state-listener methods, the data-listener methods are not synchronized.
     */
    public void addBleDataListener(BleDataListener listener) {
        if (null == mDataListenerSet) {
            mDataListenerSet = new CopyOnWriteArraySet<>();
        }
        mDataListenerSet.add(listener);
    }

    public void removeBleDataListener(BleDataListener listener) {
        if (null == mDataListenerSet) {
            return;
        }
        mDataListenerSet.remove(listener);
    }
    /**
     * Falls back to 23, the default BLE ATT MTU, when there is no peripheral.
     */
    public int getPeripheralMtu() {
        if (peripheral != null) {
            LogUtils.d("support maxMtu:" + peripheral.getCurrentMtu());
            return peripheral.getCurrentMtu();
        }
        return 23;
    }

    /**
     * 移除一个BleStateListener
     *
     * @param listener 监听器
     */
    public synchronized void removeConnectStateListener(BleStateListener listener) {
        LogUtils.e("removeConnectStateListener ---- BleStateListener");
        if (null == mStateListenerSet) {
            return;
        }
        mStateListenerSet.remove(listener);
    }

    /**
     * 移除所有的BleStateListener
     */
    public synchronized void removeAllConnectGattCallback() {
        // Empties the set but keeps it non-null, so later adds reuse it.
        if (mStateListenerSet != null)
            mStateListenerSet.clear();
    }

    public void setAdapterStateListener(BleAdapterStateListener adapterStateListener) {
        this.adapterStateListener = adapterStateListener;
    }

    /**
     * Returns false in every case, whether or not a cache was cleared.
     */
    public boolean refreshDeviceCache() {
        if(peripheral != null){
            peripheral.clearServicesCache();
        }
        return false;
    }

    /**
     * Requires a non-null peripheral; otherwise getService throws a NullPointerException. Returns
     * null when the service is missing or the characteristic lacks PROPERTY_WRITE;
     * write-without-response alone is not enough.
     */
    public BluetoothGattCharacteristic getBluetoothGattCharacteristic(String serviceUuid,String charcterUuid) {
        BluetoothGattService gattService = peripheral.getService(UUID.fromString(serviceUuid));
        if (gattService == null) {
            return null;
        }
        return findWritableCharacteristic(gattService,UUID.fromString(charcterUuid));
    }

    private final BluetoothCentralManagerCallback bluetoothCentralManagerCallback = new BluetoothCentralManagerCallback() {
        @Override
        public void onConnectedPeripheral(BluetoothPeripheral peripheral) {
            LogUtils.i("connected to " + peripheral.getName());
            // Adopts the peripheral the library reports, keeping the field in step even for
            // connections begun by autoConnect.
            MBleManager.this.peripheral = peripheral;
            handler.post(() -> {
                if (mStateListenerSet != null) {
                    for (BleStateListener listener : mStateListenerSet) {
                        listener.onConnectSuccess();
                    }
                }
            });
        }

        @Override
        public void onConnectionFailed(BluetoothPeripheral peripheral, final HciStatus status) {
            LogUtils.e("connection " + peripheral.getName() + " failed with status " + status);
            handler.post(() -> {
                if (mStateListenerSet != null) {
                    for (BleStateListener listener : mStateListenerSet) {
                        listener.onConnectFail(status.toString());
                    }
                }
            });
        }

        @Override
        public void onDisconnectedPeripheral(BluetoothPeripheral peripheral, final HciStatus status) {
            LogUtils.i("disconnected " + peripheral.getName() + " with status " + status);
            // Both feature flags are reset so the next connection repeats the verification step.
            getFeature = false;
            NotifyWriteUtils.getInstance().setFeatureUpload(false);
            DeviceBean bean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
            // Reconnects on its own only when no device is bound, no unbind is in progress and the
            // app did not ask for the disconnect; the stored max MTU is reset to 23 first so the
            // next service discovery asks for no more than that. In that branch listeners never
            // receive onDisConnected.
            boolean requested = disconnectRequested;
            // The flag is read and cleared at once, so one disconnect() call affects only the next
            // disconnect event.
            disconnectRequested = false;
            if (!requested && (bean == null || !bean.isBandle()) && !AppConfig.getInstance().isPerformUnbind() && MBleManager.this.peripheral != null) {
                // A stored max MTU of 23 makes the next onServicesDiscovered request min(29, 23) =
                // 23 unless the OTA probe succeeds.
                AppConfig.getInstance().setMaxMtu(23);
                connect(MBleManager.this.peripheral);
            } else {
                // In the reporting branch the service cache is cleared, so a later connection
                // discovers services afresh.
                refreshDeviceCache();
                handler.post(() -> {
                    if (mStateListenerSet != null) {
                        for (BleStateListener listener : mStateListenerSet) {
                            listener.onDisConnected(status.toString());
                        }
                    }
                });
            }
        }

        @Override
        public void onDiscoveredPeripheral(BluetoothPeripheral peripheral, ScanResult result) {
            // Every advertisement is forwarded as received, with no de-duplication here.
            if (scanListener != null) {
                scanListener.onDiscoverDevice(peripheral, result);
            }
        }

        @Override
        public void onBluetoothAdapterStateChanged(int state) {
            LogUtils.i("bluetooth adapter changed state to " + state);
            if (state == BluetoothAdapter.STATE_ON) {
                // Bluetooth is on again, clear the cached services
                refreshDeviceCache();
            }
            if (adapterStateListener != null) {
                adapterStateListener.onStateChange(state);
            }
        }

        @Override
        public void onScanFailed(ScanFailure scanFailure) {
            LogUtils.i("scanning failed with error " + scanFailure);
            if (scanListener != null) {
                scanListener.onScanFail();
            }
        }
    };


    /**
     * Handles per-device events for connections started by connect, autoConnect and the reconnect
     * path.
     */
    private final BluetoothPeripheralCallback peripheralCallback = new BluetoothPeripheralCallback() {
        @Override
        public void onServicesDiscovered(BluetoothPeripheral peripheral) {
            LogUtils.i("onServicesDiscovered " + peripheral.getAddress());

            // The read result doubles as a test for whether the device exposes the OTA
            // characteristic. The read response itself later arrives in onCharacteristicUpdate and
            // is passed to data listeners.
            boolean isDfu5610 = readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610); //是否支持 5610 ota
            LogUtils.d("isDfu5610: " + isDfu5610 + " maxMtu: " + AppConfig.getInstance().getMaxMtu());
            // The initial 29 is overwritten in both branches. For example, with the probe false
            // and a stored max of 512, the request is min(29, 512) = 29; with the probe true, it
            // is 450.
            int mtu  = 29;
            if(isDfu5610){
                mtu = 450;
            }else{
                mtu = Math.min(29, AppConfig.getInstance().getMaxMtu());
            }

            peripheral.requestMtu(mtu);
            // The notify setup runs one second after the MTU request instead of straight after it.
            handler.postDelayed(() -> {
                // These two lookups only log whether each writable characteristic is present;
                // their results drive nothing.
                BluetoothGattCharacteristic r = getBluetoothGattCharacteristic("6E400001-B5A3-F393-E0A9-E50E24DCCA9F", "6E400002-B5A3-F393-E0A9-E50E24DCCA9F");
                LogUtils.d("getBluetoothGattCharacteristic: " + r);
                r = getBluetoothGattCharacteristic(BleConstants.OTAServerUuid5610, BleConstants.OTAWriteUuid5610);
                LogUtils.d("getBluetoothGattCharacteristic: " + r);

                // Only one characteristic gets notifications: the OTA notify characteristic when
                // the probe succeeded, otherwise the default notify characteristic.
                if (isDfu5610) {
                    setNotify(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610, true);
                } else {
                    setNotify("6E400001-B5A3-F393-E0A9-E50E24DCCA9F", "6E400003-B5A3-F393-E0A9-E50E24DCCA9F", true);
                }
            },1000);
        }

        @Override
        public void onNotificationStateUpdate(BluetoothPeripheral peripheral, BluetoothGattCharacteristic characteristic, final GattStatus status) {
            LogUtils.e("onNotificationStateUpdate:   " + status + "   isNotifying: " + peripheral.isNotifying(characteristic) + " getFeature: "+ getFeature);
            if (status == GattStatus.SUCCESS) {
                // Only the first successful notification setup of a connection sends the
                // verification packet; later successes skip it.
                if (!getFeature) {
                    getFeature = true;
                    NotifyWriteUtils.getInstance().write(NotifyWriteUtils.getInstance().getVerification());
                }
                if (mStateListenerSet != null) {
                    handler.post(() -> {
                        // Listeners are told of success only while the characteristic is still
                        // notifying at the moment the posted task runs.
                        if (null != mStateListenerSet && peripheral.isNotifying(characteristic)) {
                            for (BleStateListener listener : mStateListenerSet) {
                                listener.onNotifySuccess(characteristic.getUuid().toString());
                            }
                        }
                    });
                }
            } else {
                // The failure branch reports without checking the notifying state again.
                if (mStateListenerSet != null) {
                    handler.post(() -> {
                        if (null != mStateListenerSet) {
                            for (BleStateListener listener : mStateListenerSet) {
                                listener.onNotifyFail(characteristic.getUuid().toString());
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            // Delivered directly inside the callback, not through the handler as state events are.
            if (mDataListenerSet != null) {
                for (BleDataListener listener : mDataListenerSet) {
                    // UUIDs are upper-cased, so listeners must compare against upper-case strings
                    // such as the defaults used in this class.
                    listener.onWrite(characteristic.getUuid().toString().toUpperCase(), status == GattStatus.SUCCESS);
                }
            }
        }

        @Override
        public void onCharacteristicUpdate(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            // Both read responses and notifications arrive here. Any non-success status is dropped
            // without notifying listeners.
            if (status != GattStatus.SUCCESS) return;
            LogUtils.i("app收到数据: " + characteristic.getUuid().toString().toUpperCase() + " " + HexUtil.formatHexString(value));
            if (mDataListenerSet != null) {
                for (BleDataListener listener : mDataListenerSet) {
                    listener.onChange(characteristic.getUuid().toString().toUpperCase(), value);
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothPeripheral peripheral, int mtu, GattStatus status) {
            // The new MTU is only logged; getPeripheralMtu reads the current value from the
            // peripheral instead.
            LogUtils.i("new MTU set: " + mtu);
        }
    };

    /**
     * Returns the first characteristic that matches the UUID and has PROPERTY_WRITE, or null when
     * none does.
     */
    private BluetoothGattCharacteristic findWritableCharacteristic(BluetoothGattService service, UUID characteristicUUID) {
        BluetoothGattCharacteristic result = null;
        // Check for a characteristic with the Write property
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            final int properties = characteristic.getProperties();
            if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0 && characteristicUUID.equals(characteristic.getUuid())) {
                result = characteristic;
                break;
            }
        }
        return result;
    }

    public void requestMtu(int mtu) {
        // Ignored without any signal unless the peripheral is fully connected.
        if (peripheral != null && peripheral.getState() == ConnectionState.CONNECTED) {
            peripheral.requestMtu(mtu);
        }
    }
}
