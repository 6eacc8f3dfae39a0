/*
 * Stand-in replacement for the BLESSED library (com.welie.blessed), written for this project.
 * It contains only the members the app calls (plus the internals they need), implemented on
 * Android's Bluetooth LE API. It is not the upstream library's source.
 */
package com.welie.blessed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A remote BLE device, obtained from {@link BluetoothCentralManager#getPeripheral(String)} or from
 * a scan result.
 *
 * <p>GATT operations (discovery, reads, writes, CCC writes for notify, MTU) go through one queue:
 * the next starts only after Android reported the previous one complete. All Android callbacks are
 * re-posted to the central's Handler, and the queue and every {@link BluetoothPeripheralCallback}
 * / {@link BluetoothCentralManagerCallback} call run there. Public methods may be called from any
 * thread.
 */
public class BluetoothPeripheral {

    private static final String TAG = "BluetoothPeripheral";

    /** Client Characteristic Configuration descriptor. */
    static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int DEFAULT_MTU = 23;
    static final int MAX_MTU = 517;
    /** If Android never reports the disconnection after disconnect(), finish it locally. */
    static final long DISCONNECT_FALLBACK_MS = 5000;

    private final Context context;
    private final BluetoothDevice device;
    private final Handler handler;
    private final BluetoothCentralManager central;

    private volatile String cachedName;
    private volatile BluetoothPeripheralCallback peripheralCallback;
    private volatile BluetoothGatt gatt;
    /** Callback of the current connectGatt call; events from older ones are ignored. */
    private volatile GattCallback currentGattCallback;
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private volatile int currentMtu = DEFAULT_MTU;
    private final Set<BluetoothGattCharacteristic> notifyingCharacteristics =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    private final Queue<GattOperation> commandQueue = new ConcurrentLinkedQueue<>();
    /** Handler thread only. */
    private GattOperation currentCommand;

    BluetoothPeripheral(Context context, BluetoothDevice device, Handler handler, BluetoothCentralManager central) {
        this.context = context;
        this.device = device;
        this.handler = handler;
        this.central = central;
    }

    // ---------------------------------------------------------------- identity & state

    /** Name from the device or the last scan record; never null ("" when unknown). */
    public String getName() {
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            Log.w(TAG, "no BLUETOOTH_CONNECT permission to read the device name");
        }
        if (name == null || name.isEmpty()) {
            name = cachedName;
        }
        return name == null ? "" : name;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public ConnectionState getState() {
        return state;
    }

    /** MTU negotiated on the current connection (23 until an MTU request succeeds). */
    public int getCurrentMtu() {
        return currentMtu;
    }

    /** A service found by discovery on the current connection, or null. */
    public BluetoothGattService getService(UUID serviceUUID) {
        BluetoothGatt g = gatt;
        if (g == null || serviceUUID == null) return null;
        try {
            return g.getService(serviceUUID);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether notifications/indications were enabled on {@code characteristic} by setNotify. */
    public boolean isNotifying(BluetoothGattCharacteristic characteristic) {
        return characteristic != null && notifyingCharacteristics.contains(characteristic);
    }

    // ---------------------------------------------------------------- GATT operations (queued)

    /**
     * Queues enabling/disabling notifications (or indications, if the characteristic only
     * indicates): setCharacteristicNotification then a write of the CCC descriptor. The result is
     * reported through onNotificationStateUpdate. Returns false when not connected or the
     * characteristic, its NOTIFY/INDICATE property or its CCC descriptor is missing.
     */
    public boolean setNotify(UUID serviceUUID, UUID characteristicUUID, boolean enable) {
        if (!isConnected()) return false;
        BluetoothGattCharacteristic ch = getCharacteristic(serviceUUID, characteristicUUID);
        if (ch == null) {
            Log.e(TAG, "setNotify: characteristic " + characteristicUUID + " not found");
            return false;
        }
        int props = ch.getProperties();
        byte[] value;
        if ((props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        } else if ((props & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        } else {
            Log.e(TAG, "setNotify: characteristic " + characteristicUUID + " can neither notify nor indicate");
            return false;
        }
        if (!enable) value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        BluetoothGattDescriptor ccc = ch.getDescriptor(CCC_DESCRIPTOR_UUID);
        if (ccc == null) {
            Log.e(TAG, "setNotify: characteristic " + characteristicUUID + " has no CCC descriptor");
            return false;
        }
        enqueue(new NotifyOperation(ch, ccc, enable, value.clone()));
        return true;
    }

    /**
     * Queues a characteristic write. Returns false when not connected, the characteristic is
     * missing or lacks the property the write type needs (WRITE / WRITE_NO_RESPONSE). The result
     * is reported through onCharacteristicWrite (for WITHOUT_RESPONSE, Android reports it once the
     * packet was handed to the stack).
     */
    public boolean writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] value, WriteType writeType) {
        if (value == null || writeType == null) return false;
        if (!isConnected()) return false;
        BluetoothGattCharacteristic ch = getCharacteristic(serviceUUID, characteristicUUID);
        if (ch == null) {
            Log.e(TAG, "writeCharacteristic: characteristic " + characteristicUUID + " not found");
            return false;
        }
        if ((ch.getProperties() & writeType.property) == 0) {
            Log.e(TAG, "writeCharacteristic: characteristic " + characteristicUUID + " does not support " + writeType);
            return false;
        }
        enqueue(new WriteOperation(ch, value.clone(), writeType));
        return true;
    }

    /**
     * Queues a characteristic read; the value arrives through onCharacteristicUpdate. Returns
     * false when not connected or the characteristic is missing or not readable.
     */
    public boolean readCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        if (!isConnected()) return false;
        BluetoothGattCharacteristic ch = getCharacteristic(serviceUUID, characteristicUUID);
        if (ch == null) return false;
        if ((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            Log.e(TAG, "readCharacteristic: characteristic " + characteristicUUID + " is not readable");
            return false;
        }
        enqueue(new ReadOperation(ch));
        return true;
    }

    /**
     * Queues an MTU request (23..517); the result arrives through onMtuChanged. Returns false when
     * not connected or out of range.
     */
    public boolean requestMtu(int mtu) {
        if (mtu < DEFAULT_MTU || mtu > MAX_MTU) {
            Log.e(TAG, "requestMtu: " + mtu + " is outside " + DEFAULT_MTU + ".." + MAX_MTU);
            return false;
        }
        if (!isConnected()) return false;
        enqueue(new MtuOperation(mtu));
        return true;
    }

    /**
     * Asks Android to drop its cached GATT database for this device (hidden
     * BluetoothGatt.refresh(), called by reflection). Returns false when there is no open GATT
     * client or the call is unavailable.
     */
    public boolean clearServicesCache() {
        BluetoothGatt g = gatt;
        if (g == null) return false;
        try {
            Method refresh = g.getClass().getMethod("refresh");
            Object result = refresh.invoke(g);
            return result instanceof Boolean && (Boolean) result;
        } catch (Throwable e) {
            Log.w(TAG, "clearServicesCache: refresh() unavailable: " + e);
            return false;
        }
    }

    /**
     * Disconnects a connected peripheral (onDisconnectedPeripheral follows) or abandons a
     * connection attempt in progress. An abandoned attempt is reported as onDisconnectedPeripheral
     * (SUCCESS) only if no new connection was started on this peripheral before the Handler runs.
     */
    public void cancelConnection() {
        central.runOnHandler(this::doCancelConnection);
    }

    // ---------------------------------------------------------------- connection (central side)

    /** Called by the central, on its Handler thread (synchronously when the caller is on it). */
    void connect(BluetoothPeripheralCallback callback, boolean autoConnect) {
        if (state != ConnectionState.DISCONNECTED) {
            Log.w(TAG, "connect: " + getAddress() + " is already " + state + ", ignored");
            return;
        }
        if (callback != null) peripheralCallback = callback;
        commandQueue.clear();
        currentCommand = null;
        notifyingCharacteristics.clear();
        currentMtu = DEFAULT_MTU;
        state = ConnectionState.CONNECTING;
        GattCallback cb = new GattCallback();
        currentGattCallback = cb;
        gatt = null;
        BluetoothGatt g;
        try {
            g = device.connectGatt(context, autoConnect, cb, BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            Log.e(TAG, "connectGatt refused: " + e);
            g = null;
        }
        if (currentGattCallback != cb) {
            // Something re-entrant replaced the attempt; keep the newer one.
            if (g != null) g.close();
            return;
        }
        if (g == null) {
            currentGattCallback = null;
            state = ConnectionState.DISCONNECTED;
            central.peripheralConnectionFailed(this, HciStatus.ERROR);
            return;
        }
        if (gatt == null) gatt = g;
    }

    /** Called by the central (Handler thread) when the adapter turned off. */
    void adapterTurnedOff() {
        if (state == ConnectionState.DISCONNECTED) return;
        ConnectionState previous = state;
        closeGatt();
        if (previous == ConnectionState.CONNECTING) {
            central.peripheralConnectionFailed(this, HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST);
        } else {
            central.peripheralDisconnected(this, HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST);
        }
    }

    void setCachedName(String name) {
        if (name != null && !name.isEmpty()) cachedName = name;
    }

    BluetoothDevice getDevice() {
        return device;
    }

    private void doCancelConnection() {
        final ConnectionState s = state;
        final BluetoothGatt g = gatt;
        if (s == ConnectionState.CONNECTED) {
            state = ConnectionState.DISCONNECTING;
            commandQueue.clear();
            if (g == null) {
                finishLocalDisconnect(HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST);
                return;
            }
            final GattCallback cb = currentGattCallback;
            try {
                g.disconnect(); // Android answers with onConnectionStateChange(DISCONNECTED)
            } catch (RuntimeException e) {
                Log.e(TAG, "disconnect failed: " + e);
            }
            handler.postDelayed(() -> {
                if (currentGattCallback == cb && state == ConnectionState.DISCONNECTING) {
                    Log.w(TAG, "no disconnection callback from Android, closing " + getAddress());
                    finishLocalDisconnect(HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST);
                }
            }, DISCONNECT_FALLBACK_MS);
        } else if (s == ConnectionState.CONNECTING) {
            if (g != null) {
                try {
                    g.disconnect(); // cancels the pending connection attempt
                } catch (RuntimeException e) {
                    Log.e(TAG, "disconnect failed: " + e);
                }
            }
            closeGatt();
            // Reported later so that an immediate reconnect (cancel + connect) stays silent.
            handler.post(() -> {
                if (state == ConnectionState.DISCONNECTED && currentGattCallback == null) {
                    notifyDisconnected(HciStatus.SUCCESS);
                }
            });
        }
    }

    private void finishLocalDisconnect(HciStatus status) {
        closeGatt();
        notifyDisconnected(status);
    }

    private void notifyDisconnected(HciStatus status) {
        central.peripheralDisconnected(this, status);
    }

    /** Closes the GATT client and resets per-connection state (Handler thread). */
    private void closeGatt() {
        BluetoothGatt g = gatt;
        gatt = null;
        currentGattCallback = null;
        state = ConnectionState.DISCONNECTED;
        commandQueue.clear();
        currentCommand = null;
        notifyingCharacteristics.clear();
        currentMtu = DEFAULT_MTU;
        if (g != null) {
            try {
                g.close();
            } catch (RuntimeException e) {
                Log.e(TAG, "close failed: " + e);
            }
        }
    }

    private boolean isConnected() {
        return state == ConnectionState.CONNECTED && gatt != null;
    }

    private BluetoothGattCharacteristic getCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        if (characteristicUUID == null) return null;
        BluetoothGattService service = getService(serviceUUID);
        if (service == null) return null;
        List<BluetoothGattCharacteristic> list = service.getCharacteristics();
        if (list == null) return null;
        for (BluetoothGattCharacteristic ch : list) {
            if (characteristicUUID.equals(ch.getUuid())) return ch;
        }
        return null;
    }

    // ---------------------------------------------------------------- command queue

    private void enqueue(GattOperation op) {
        commandQueue.add(op);
        handler.post(this::nextCommand);
    }

    /** Starts the next queued operation if none is running (Handler thread). */
    private void nextCommand() {
        if (currentCommand != null) return;
        BluetoothGatt g = gatt;
        if (g == null || state != ConnectionState.CONNECTED) {
            commandQueue.clear();
            return;
        }
        GattOperation op = commandQueue.poll();
        if (op == null) return;
        currentCommand = op;
        boolean started;
        try {
            started = op.start(g);
        } catch (RuntimeException e) {
            Log.e(TAG, op + " threw " + e);
            started = false;
        }
        if (!started && currentCommand == op) {
            Log.e(TAG, op + " could not be started");
            currentCommand = null;
            op.failedToStart();
            handler.post(this::nextCommand);
        }
    }

    /** Marks {@code op} complete and schedules the next one (Handler thread). */
    private void completedCommand(GattOperation op) {
        if (currentCommand != op) return;
        currentCommand = null;
        handler.post(this::nextCommand);
    }

    /** The running operation if it is of the given type, else null. */
    private <T extends GattOperation> T current(Class<T> type) {
        GattOperation op = currentCommand;
        return type.isInstance(op) ? type.cast(op) : null;
    }

    private abstract class GattOperation {
        /** Issues the Android call; true when a completion callback is expected. */
        abstract boolean start(BluetoothGatt g);

        /** Reports failure to the app when start() returned false. */
        void failedToStart() {
        }
    }

    private final class DiscoverOperation extends GattOperation {
        @Override
        boolean start(BluetoothGatt g) {
            return g.discoverServices();
        }

        @Override
        void failedToStart() {
            Log.e(TAG, "service discovery could not start, disconnecting");
            doCancelConnection();
        }

        @Override
        public String toString() {
            return "discoverServices";
        }
    }

    private final class ReadOperation extends GattOperation {
        final BluetoothGattCharacteristic characteristic;

        ReadOperation(BluetoothGattCharacteristic characteristic) {
            this.characteristic = characteristic;
        }

        @Override
        boolean start(BluetoothGatt g) {
            return g.readCharacteristic(characteristic);
        }

        @Override
        void failedToStart() {
            BluetoothPeripheralCallback cb = peripheralCallback;
            if (cb != null) cb.onCharacteristicUpdate(BluetoothPeripheral.this, new byte[0], characteristic, GattStatus.FAILURE);
        }

        @Override
        public String toString() {
            return "read " + characteristic.getUuid();
        }
    }

    private final class WriteOperation extends GattOperation {
        final BluetoothGattCharacteristic characteristic;
        final byte[] value;
        final WriteType writeType;

        WriteOperation(BluetoothGattCharacteristic characteristic, byte[] value, WriteType writeType) {
            this.characteristic = characteristic;
            this.value = value;
            this.writeType = writeType;
        }

        @Override
        @SuppressWarnings("deprecation") // the legacy calls run only below API 33
        boolean start(BluetoothGatt g) {
            if (Build.VERSION.SDK_INT >= 33) {
                return g.writeCharacteristic(characteristic, value, writeType.writeType) == 0; // BluetoothStatusCodes.SUCCESS
            }
            characteristic.setWriteType(writeType.writeType);
            characteristic.setValue(value);
            return g.writeCharacteristic(characteristic);
        }

        @Override
        void failedToStart() {
            BluetoothPeripheralCallback cb = peripheralCallback;
            if (cb != null) cb.onCharacteristicWrite(BluetoothPeripheral.this, value, characteristic, GattStatus.FAILURE);
        }

        @Override
        public String toString() {
            return "write " + characteristic.getUuid() + " " + writeType + " (" + value.length + " bytes)";
        }
    }

    private final class NotifyOperation extends GattOperation {
        final BluetoothGattCharacteristic characteristic;
        final BluetoothGattDescriptor descriptor;
        final boolean enable;
        final byte[] value;

        NotifyOperation(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, boolean enable, byte[] value) {
            this.characteristic = characteristic;
            this.descriptor = descriptor;
            this.enable = enable;
            this.value = value;
        }

        @Override
        @SuppressWarnings("deprecation") // the legacy calls run only below API 33
        boolean start(BluetoothGatt g) {
            if (!g.setCharacteristicNotification(characteristic, enable)) {
                Log.e(TAG, "setCharacteristicNotification(" + characteristic.getUuid() + ", " + enable + ") failed");
                return false;
            }
            if (Build.VERSION.SDK_INT >= 33) {
                return g.writeDescriptor(descriptor, value) == 0; // BluetoothStatusCodes.SUCCESS
            }
            descriptor.setValue(value);
            return g.writeDescriptor(descriptor);
        }

        @Override
        void failedToStart() {
            BluetoothPeripheralCallback cb = peripheralCallback;
            if (cb != null) cb.onNotificationStateUpdate(BluetoothPeripheral.this, characteristic, GattStatus.FAILURE);
        }

        @Override
        public String toString() {
            return "setNotify " + characteristic.getUuid() + " " + enable;
        }
    }

    private final class MtuOperation extends GattOperation {
        final int mtu;

        MtuOperation(int mtu) {
            this.mtu = mtu;
        }

        @Override
        boolean start(BluetoothGatt g) {
            return g.requestMtu(mtu);
        }

        @Override
        void failedToStart() {
            BluetoothPeripheralCallback cb = peripheralCallback;
            if (cb != null) cb.onMtuChanged(BluetoothPeripheral.this, currentMtu, GattStatus.FAILURE);
        }

        @Override
        public String toString() {
            return "requestMtu " + mtu;
        }
    }

    // ---------------------------------------------------------------- Android callbacks

    /**
     * One instance per connectGatt call. Each Android callback copies what it needs and re-posts
     * to the Handler; stale instances (older connections) are ignored there.
     */
    private final class GattCallback extends BluetoothGattCallback {

        private void post(BluetoothGatt g, Runnable r) {
            handler.post(() -> {
                if (currentGattCallback != this) return; // from an older connection
                if (gatt == null) gatt = g;
                else if (g != null && g != gatt) return;
                r.run();
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            post(g, () -> handleConnectionStateChange(status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(g, () -> {
                DiscoverOperation op = current(DiscoverOperation.class);
                if (op != null) completedCommand(op);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.e(TAG, "service discovery failed with " + GattStatus.fromValue(status) + ", disconnecting");
                    doCancelConnection();
                    return;
                }
                BluetoothPeripheralCallback cb = peripheralCallback;
                if (cb != null) cb.onServicesDiscovered(BluetoothPeripheral.this);
            });
        }

        @Override
        @SuppressWarnings("deprecation") // getValue() only if the written value is unknown
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            post(g, () -> {
                WriteOperation op = current(WriteOperation.class);
                byte[] value = (op != null && op.characteristic == characteristic) ? op.value : copyOf(characteristic.getValue());
                BluetoothPeripheralCallback cb = peripheralCallback;
                if (cb != null) cb.onCharacteristicWrite(BluetoothPeripheral.this, value, characteristic, GattStatus.fromValue(status));
                if (op != null) completedCommand(op);
            });
        }

        // API 33+ form; does not call the deprecated form, so each read is handled once.
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            final byte[] copy = copyOf(value);
            post(g, () -> handleRead(characteristic, copy, status));
        }

        // Form used below API 33.
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] copy = copyOf(characteristic.getValue());
            post(g, () -> handleRead(characteristic, copy, status));
        }

        // API 33+ form; does not call the deprecated form, so each notification is handled once.
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            final byte[] copy = copyOf(value);
            post(g, () -> handleChanged(characteristic, copy));
        }

        // Form used below API 33.
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final byte[] copy = copyOf(characteristic.getValue());
            post(g, () -> handleChanged(characteristic, copy));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            post(g, () -> {
                NotifyOperation op = current(NotifyOperation.class);
                if (op == null || op.descriptor != descriptor) {
                    Log.w(TAG, "unexpected onDescriptorWrite for " + descriptor.getUuid());
                    return;
                }
                BluetoothGattCharacteristic ch = op.characteristic;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (Arrays.equals(op.value, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                        notifyingCharacteristics.remove(ch);
                    } else {
                        notifyingCharacteristics.add(ch);
                    }
                }
                BluetoothPeripheralCallback cb = peripheralCallback;
                if (cb != null) cb.onNotificationStateUpdate(BluetoothPeripheral.this, ch, GattStatus.fromValue(status));
                completedCommand(op);
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            post(g, () -> {
                if (status == BluetoothGatt.GATT_SUCCESS) currentMtu = mtu;
                BluetoothPeripheralCallback cb = peripheralCallback;
                if (cb != null) cb.onMtuChanged(BluetoothPeripheral.this, mtu, GattStatus.fromValue(status));
                MtuOperation op = current(MtuOperation.class);
                if (op != null) completedCommand(op);
            });
        }
    }

    private void handleConnectionStateChange(int status, int newState) {
        ConnectionState previous = state;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "connected with error status " + status + ", closing");
                closeGatt();
                central.peripheralConnectionFailed(this, HciStatus.fromValue(status));
                return;
            }
            if (previous != ConnectionState.CONNECTING) {
                Log.w(TAG, "connected event while " + previous + ", ignored");
                return;
            }
            state = ConnectionState.CONNECTED;
            currentMtu = DEFAULT_MTU;
            central.peripheralConnected(this);
            enqueue(new DiscoverOperation());
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (previous == ConnectionState.DISCONNECTED) return;
            closeGatt();
            if (previous == ConnectionState.CONNECTING) {
                central.peripheralConnectionFailed(this, HciStatus.fromValue(status));
            } else {
                central.peripheralDisconnected(this, HciStatus.fromValue(status));
            }
        }
        // STATE_CONNECTING / STATE_DISCONNECTING: nothing to do.
    }

    private void handleRead(BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        ReadOperation op = current(ReadOperation.class);
        BluetoothPeripheralCallback cb = peripheralCallback;
        if (cb != null) cb.onCharacteristicUpdate(this, value, characteristic, GattStatus.fromValue(status));
        if (op != null) completedCommand(op);
    }

    private void handleChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothPeripheralCallback cb = peripheralCallback;
        if (cb != null) cb.onCharacteristicUpdate(this, value, characteristic, GattStatus.SUCCESS);
    }

    private static byte[] copyOf(byte[] value) {
        return value == null ? new byte[0] : value.clone();
    }

    @Override
    public String toString() {
        return "BluetoothPeripheral{" + getAddress() + ", " + state + "}";
    }
}
