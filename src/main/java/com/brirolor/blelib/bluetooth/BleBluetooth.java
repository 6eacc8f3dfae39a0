/*
 * Drives one BLE link at a time through a fixed order. connect opens the GATT client,
 * onConnectionStateChange asks for service discovery, and onServicesDiscovered queues the
 * notification descriptors to write. nextNotify and onDescriptorWrite then write those descriptors
 * one by one, and the state turns connected only when the queue is empty. All link state is shared
 * between the caller's thread and the GATT callback thread and is guarded by this instance's
 * monitor. Listener calls are snapshotted and posted to the main thread, and a time-out runnable
 * bounds connect plus discovery.
 */
package com.brirolor.blelib.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brirolor.blelib.BleManager;
import com.brirolor.blelib.data.BleDevice;
import com.brirolor.blelib.exception.BleException;
import com.brirolor.blelib.exception.ConnectException;
import com.brirolor.blelib.exception.OtherException;
import com.brirolor.blelib.listener.BleDataListener;
import com.brirolor.blelib.listener.BleStateListener;
import com.brirolor.blelib.util.BleLog;
import com.brirolor.blelib.util.HexUtil;
import com.brirolor.blelib.util.WriteLogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The one GATT link of the library: connects to a BleDevice, discovers its services, switches on
 * notifications in BleManager's service (every service when none is set), writes and reads
 * characteristics, and reports to the state listeners (the connect caller and those added with
 * addConnectGattCallback) and to BleManager's data listeners, all on the main thread. A connect
 * that does not finish within BleManager's connect time-out fails with a ConnectException.
 */
public class BleBluetooth {
    /**
     * Looked up on every notifying characteristic; nextNotify writes ENABLE_NOTIFICATION_VALUE to
     * it to switch that characteristic's notifications on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * IDLE at start and after destroy; CONNECTING from connect until the notification queue has
     * been worked through; FAILURE after fail; DISCONNECT when an established link drops.
     * writeData and readCharacteristic need CONNECTED.
     */
    public enum BleConnectState {
        CONNECT_IDLE,
        CONNECT_CONNECTING,
        CONNECT_CONNECTED,
        CONNECT_FAILURE,
        CONNECT_DISCONNECT
    }

    private static BleBluetooth instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners that outlive single connects; being a set, a listener added twice is still called
     * once per event.
     */
    private final Set<BleStateListener> gattCallbacks = new HashSet<>();
    /**
     * The listener of the latest connect call, replaced by each connect; destroy and fail leave it
     * set.
     */
    private BleStateListener connectListener;
    private BleDevice bleDevice;
    /**
     * Set by connect and cleared by destroy, fail, a drop of a connected link or the next connect;
     * every GATT callback compares its gatt with this to drop events of an earlier link.
     */
    private BluetoothGatt bluetoothGatt;
    private BleConnectState connectState = BleConnectState.CONNECT_IDLE;
    /** Descriptors still to be written to switch notifications on, one at a time. */
    private final List<BluetoothGattDescriptor> pendingNotify = new ArrayList<>();

    public static synchronized BleBluetooth getInstance() {
        if (instance == null) {
            instance = new BleBluetooth();
        }
        return instance;
    }

    public BleDevice getDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public BleConnectState getConnectState() {
        return connectState;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public synchronized void addConnectGattCallback(BleStateListener listener) {
        if (listener != null) {
            gattCallbacks.add(listener);
        }
    }

    public synchronized void removeConnectGattCallback(BleStateListener listener) {
        gattCallbacks.remove(listener);
    }

    public synchronized BluetoothGatt connect(BleDevice device, boolean autoConnect, BleStateListener listener) {
        // A time-out still pending from an earlier connect would otherwise fail this new attempt.
        mainHandler.removeCallbacks(timeoutRun);
        // Only one GATT client is kept open; once replaced, the old one's late callbacks fail the
        // identity check in gattCallback.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        bleDevice = device;
        connectListener = listener;
        connectState = BleConnectState.CONNECT_CONNECTING;
        // Posted before connectGatt runs, so listeners hear onStartConnect before any result of
        // this attempt.
        forEachListener(BleStateListener::onStartConnect);
        BluetoothDevice remote = device.getDevice();
        // TRANSPORT_LE keeps dual-mode devices on LE; with autoConnect true the stack waits for
        // the device to appear instead of trying a direct connection.
        bluetoothGatt = remote.connectGatt(BleManager.getInstance().getContext(), autoConnect, gattCallback,
                BluetoothDevice.TRANSPORT_LE);
        // connectGatt refused: fail reports onConnectFail, no time-out is posted and the caller
        // gets null.
        if (bluetoothGatt == null) {
            fail(new OtherException("connectGatt returned null"));
            return null;
        }
        // The time-out is removed in onServicesDiscovered, so it bounds connection plus service
        // discovery but not the notification writes that follow; with a connect time-out of 10000
        // the device has 10 s to reach discovery.
        mainHandler.postDelayed(timeoutRun, BleManager.getInstance().getConnectOverTime());
        return bluetoothGatt;
    }

    /**
     * Closes the link and forgets the device; no listener is told.
     */
    public synchronized void destroy() {
        mainHandler.removeCallbacks(timeoutRun);
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        bleDevice = null;
        // With the queue empty and the state IDLE, a late onDescriptorWrite reaching nextNotify
        // neither writes nor reports success.
        pendingNotify.clear();
        connectState = BleConnectState.CONNECT_IDLE;
    }

    /**
     * Returns false without a link, with an empty or unknown UUID, or when not CONNECTED; true
     * only means the stack took the write, and no write-completion callback is handled here. A
     * malformed UUID string makes UUID.fromString throw IllegalArgumentException.
     */
    public synchronized boolean writeData(String serviceUUID, String characteristicUUID, byte[] data) {
        BluetoothGattCharacteristic characteristic = find(serviceUUID, characteristicUUID);
        if (characteristic == null || connectState != BleConnectState.CONNECT_CONNECTED) {
            return false;
        }
        characteristic.setValue(data);
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * The read value does not come back here: it arrives in onCharacteristicRead and goes to the
     * data listeners through deliver.
     */
    public synchronized boolean readCharacteristic(String serviceUUID, String characteristicUUID) {
        BluetoothGattCharacteristic characteristic = find(serviceUUID, characteristicUUID);
        return characteristic != null && connectState == BleConnectState.CONNECT_CONNECTED
                && bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Null when there is no link, either UUID is empty, or the service or characteristic is not on
     * the device.
     */
    private BluetoothGattCharacteristic find(String serviceUUID, String characteristicUUID) {
        if (bluetoothGatt == null || TextUtils.isEmpty(serviceUUID) || TextUtils.isEmpty(characteristicUUID)) {
            return null;
        }
        BluetoothGattService service = bluetoothGatt.getService(UUID.fromString(serviceUUID));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUUID));
    }

    private interface Event {
        void call(BleStateListener listener);
    }

    /** Tells the connect caller and every added listener, once each, on the main thread. */
    private void forEachListener(Event event) {
        Set<BleStateListener> targets;
        synchronized (this) {
            // The snapshot is taken under the lock, so listeners added or removed while the post
            // waits do not change this event; the set also calls a connect caller that was added
            // with addConnectGattCallback only once.
            targets = new HashSet<>(gattCallbacks);
            if (connectListener != null) {
                targets.add(connectListener);
            }
        }
        // All events go through the one main-thread Handler queue, so listeners see them in the
        // order they were raised.
        mainHandler.post(() -> {
            for (BleStateListener listener : targets) {
                event.call(listener);
            }
        });
    }

    /**
     * Unlike destroy, this tells every listener; the client is closed without a disconnect call,
     * the device is forgotten and the state becomes FAILURE.
     */
    private synchronized void fail(BleException exception) {
        BleLog.e("connect fail: " + exception);
        WriteLogUtils.initWrite("连接失败: " + exception);
        mainHandler.removeCallbacks(timeoutRun);
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        bleDevice = null;
        connectState = BleConnectState.CONNECT_FAILURE;
        forEachListener(listener -> listener.onConnectFail(exception));
    }

    /**
     * Runs on the main thread when connect plus discovery outlast the time-out; status -1 marks
     * the time-out in the ConnectException.
     */
    private final Runnable timeoutRun = () -> fail(new ConnectException(bluetoothGatt, -1));

    /** Writes the next notification descriptor; when none is left, the link is ready. */
    private synchronized void nextNotify() {
        // After a write is accepted the method returns and waits for onDescriptorWrite to call it
        // again, so only one descriptor write is outstanding; a write refused at once is reported
        // as onNotifyFail and the next descriptor is tried.
        while (!pendingNotify.isEmpty()) {
            BluetoothGattDescriptor descriptor = pendingNotify.remove(0);
            bluetoothGatt.setCharacteristicNotification(descriptor.getCharacteristic(), true);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (bluetoothGatt.writeDescriptor(descriptor)) {
                return;
            }
            String uuid = descriptor.getCharacteristic().getUuid().toString();
            forEachListener(listener -> listener.onNotifyFail(new OtherException("notify not written: " + uuid)));
        }
        // Only a connect in progress is promoted, and a failed descriptor does not block it. With
        // two notifying characteristics: two writes, two onDescriptorWrite calls, and the third
        // nextNotify call finds the queue empty and reports onConnectSuccess; with none, success
        // comes straight from onServicesDiscovered.
        if (connectState == BleConnectState.CONNECT_CONNECTING) {
            connectState = BleConnectState.CONNECT_CONNECTED;
            forEachListener(BleStateListener::onConnectSuccess);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            synchronized (BleBluetooth.this) {
                // Events from a client that connect, fail or destroy has already replaced or
                // closed are ignored.
                if (gatt != bluetoothGatt) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    // The state stays CONNECTING; the link counts as connected only after
                    // discovery and the notification writes.
                    gatt.discoverServices();
                } else if (connectState == BleConnectState.CONNECT_CONNECTED) {
                    gatt.close();
                    bluetoothGatt = null;
                    connectState = BleConnectState.CONNECT_DISCONNECT;
                    forEachListener(BleStateListener::onDisConnected);
                } else {
                    // Any other change, including a drop during connecting or discovery or a
                    // non-success status, ends the attempt as a failure.
                    fail(new ConnectException(gatt, status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            synchronized (BleBluetooth.this) {
                if (gatt != bluetoothGatt) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(new ConnectException(gatt, status));
                    return;
                }
                // Discovery succeeded, so the time-out no longer applies, even while notifications
                // are still being switched on.
                mainHandler.removeCallbacks(timeoutRun);
                String serviceUUID = BleManager.getInstance().getServiceUUID();
                pendingNotify.clear();
                for (BluetoothGattService service : gatt.getServices()) {
                    // An empty service UUID from BleManager means every service; the match ignores
                    // case.
                    if (!TextUtils.isEmpty(serviceUUID) && !service.getUuid().toString().equalsIgnoreCase(serviceUUID)) {
                        continue;
                    }
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CONFIG);
                        // Only characteristics with the NOTIFY property and the configuration
                        // descriptor are queued; indicate-only ones are not.
                        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 && descriptor != null) {
                            pendingNotify.add(descriptor);
                        }
                    }
                }
                nextNotify();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Not identity-checked like the other callbacks; success or failure is reported per
            // descriptor, then nextNotify takes the lock and moves to the next.
            String uuid = descriptor.getCharacteristic().getUuid().toString();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                forEachListener(listener -> listener.onNotifySuccess(uuid));
            } else {
                forEachListener(listener -> listener.onNotifyFail(new ConnectException(gatt, status)));
            }
            nextNotify();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            deliver(characteristic.getUuid().toString(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed read reaches no listener.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                deliver(characteristic.getUuid().toString(), characteristic.getValue());
            }
        }
    };

    private void deliver(String uuid, byte[] value) {
        // The bytes are copied on the callback thread, so what listeners get on the main thread
        // does not follow later changes to the characteristic's value; null becomes an empty
        // array.
        byte[] data = value == null ? new byte[0] : value.clone();
        BleLog.d("设备端数据: " + HexUtil.formatHexString(data));
        Set<BleDataListener> listeners = BleManager.getInstance().getDataListenerSet();
        // Without a listener set nothing is posted; the set is copied so changes to it do not
        // affect this delivery.
        if (listeners == null) {
            return;
        }
        List<BleDataListener> targets = new ArrayList<>(listeners);
        mainHandler.post(() -> {
            for (BleDataListener listener : targets) {
                listener.onDataReceived(uuid, data);
            }
        });
    }
}
