/*
 * Stand-in replacement for the BLESSED library (com.welie.blessed), written for this project.
 * It contains only the members the app calls (plus the internals they need), implemented on
 * Android's Bluetooth LE API. It is not the upstream library's source.
 */
package com.welie.blessed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point: scans for peripherals and connects to them, over BluetoothManager /
 * BluetoothAdapter / BluetoothLeScanner / BluetoothDevice.connectGatt. Every callback is delivered
 * on the Handler given to the constructor.
 */
public class BluetoothCentralManager {

    private static final String TAG = "BluetoothCentralManager";

    private final Context context;
    private final BluetoothCentralManagerCallback callback;
    private final Handler handler;
    private final BluetoothAdapter adapter;
    private final Map<String, BluetoothPeripheral> peripherals = new ConcurrentHashMap<>();

    private final Object scanLock = new Object();
    private volatile ScanMode scanMode = ScanMode.LOW_LATENCY;
    /** Callback of the scan in progress, or null. Guarded by scanLock. */
    private volatile ScanCallback currentScanCallback;
    private BluetoothLeScanner currentScanner;

    private final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) return;
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            runOnHandler(() -> handleAdapterState(state));
        }
    };

    @SuppressWarnings("deprecation") // getDefaultAdapter() only as a fallback
    public BluetoothCentralManager(Context context, BluetoothCentralManagerCallback callback, Handler handler) {
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(callback, "callback");
        Objects.requireNonNull(handler, "handler");
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.callback = callback;
        this.handler = handler;

        BluetoothAdapter a = null;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) a = manager.getAdapter();
        if (a == null) a = BluetoothAdapter.getDefaultAdapter();
        this.adapter = a;

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                this.context.registerReceiver(adapterStateReceiver, filter, null, handler, Context.RECEIVER_EXPORTED);
            } else {
                this.context.registerReceiver(adapterStateReceiver, filter, null, handler);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "could not register for adapter state changes: " + e);
        }
    }

    /** Scan mode used by the next {@link #scanForPeripherals()}. */
    public void setScanMode(ScanMode scanMode) {
        if (scanMode != null) this.scanMode = scanMode;
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isScanning() {
        return currentScanCallback != null;
    }

    /**
     * Starts an unfiltered LE scan (a running one is restarted). Each result is delivered as
     * onDiscoveredPeripheral until {@link #stopScan()}; a failure as onScanFailed.
     */
    public void scanForPeripherals() {
        synchronized (scanLock) {
            stopScanLocked();
            BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            if (scanner == null) {
                Log.e(TAG, "no BluetoothLeScanner (Bluetooth off?)");
                handler.post(() -> callback.onScanFailed(ScanFailure.INTERNAL_ERROR));
                return;
            }
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(scanMode.value)
                    .build();
            ScanCallback scanCallback = new CentralScanCallback();
            currentScanCallback = scanCallback;
            currentScanner = scanner;
            try {
                scanner.startScan(null, settings, scanCallback);
            } catch (RuntimeException e) { // IllegalStateException when the adapter is off, SecurityException
                Log.e(TAG, "startScan failed: " + e);
                currentScanCallback = null;
                currentScanner = null;
                handler.post(() -> callback.onScanFailed(ScanFailure.INTERNAL_ERROR));
            }
        }
    }

    /** Stops the scan in progress; results still queued for the Handler are dropped. */
    public void stopScan() {
        synchronized (scanLock) {
            stopScanLocked();
        }
    }

    /**
     * The peripheral for {@code address} (one object per address). Lower-case hex is accepted;
     * anything else that is not a valid "XX:XX:XX:XX:XX:XX" address throws
     * IllegalArgumentException, as BluetoothAdapter.getRemoteDevice does.
     */
    public BluetoothPeripheral getPeripheral(String address) {
        Objects.requireNonNull(address, "address");
        String normalized = address.toUpperCase(Locale.ROOT);
        if (!BluetoothAdapter.checkBluetoothAddress(normalized)) {
            throw new IllegalArgumentException(address + " is not a valid Bluetooth address");
        }
        BluetoothPeripheral existing = peripherals.get(normalized);
        if (existing != null) return existing;
        if (adapter == null) throw new IllegalStateException("no BluetoothAdapter");
        return peripheralFor(adapter.getRemoteDevice(normalized));
    }

    /** Direct connection attempt (connectGatt with autoConnect=false). */
    public void connectPeripheral(BluetoothPeripheral peripheral, BluetoothPeripheralCallback peripheralCallback) {
        if (peripheral == null) return;
        runOnHandler(() -> peripheral.connect(peripheralCallback, false));
    }

    /** Background connection that completes whenever the device comes in range (autoConnect=true). */
    public void autoConnectPeripheral(BluetoothPeripheral peripheral, BluetoothPeripheralCallback peripheralCallback) {
        if (peripheral == null) return;
        runOnHandler(() -> peripheral.connect(peripheralCallback, true));
    }

    // ---------------------------------------------------------------- internals

    /** Runs now when already on the Handler's thread, otherwise posts (keeps call order). */
    void runOnHandler(Runnable r) {
        if (Looper.myLooper() == handler.getLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    void peripheralConnected(BluetoothPeripheral peripheral) {
        callback.onConnectedPeripheral(peripheral);
    }

    void peripheralConnectionFailed(BluetoothPeripheral peripheral, HciStatus status) {
        callback.onConnectionFailed(peripheral, status);
    }

    void peripheralDisconnected(BluetoothPeripheral peripheral, HciStatus status) {
        callback.onDisconnectedPeripheral(peripheral, status);
    }

    private BluetoothPeripheral peripheralFor(BluetoothDevice device) {
        String key = device.getAddress().toUpperCase(Locale.ROOT);
        return peripherals.computeIfAbsent(key, k -> new BluetoothPeripheral(context, device, handler, this));
    }

    private void stopScanLocked() {
        ScanCallback cb = currentScanCallback;
        BluetoothLeScanner scanner = currentScanner;
        currentScanCallback = null;
        currentScanner = null;
        if (cb == null) return;
        if (scanner == null && adapter != null) scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) return; // adapter off: the stack already ended the scan
        try {
            scanner.stopScan(cb);
        } catch (RuntimeException e) {
            Log.e(TAG, "stopScan failed: " + e);
        }
    }

    private void handleAdapterState(int state) {
        if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
            synchronized (scanLock) {
                currentScanCallback = null; // scans end with the adapter
                currentScanner = null;
            }
            for (BluetoothPeripheral p : peripherals.values()) {
                p.adapterTurnedOff();
            }
        }
        callback.onBluetoothAdapterStateChanged(state);
    }

    private void handleScanResult(ScanCallback from, ScanResult result) {
        if (currentScanCallback != from || result == null || result.getDevice() == null) return;
        BluetoothPeripheral peripheral = peripheralFor(result.getDevice());
        ScanRecord record = result.getScanRecord();
        if (record != null) peripheral.setCachedName(record.getDeviceName());
        callback.onDiscoveredPeripheral(peripheral, result);
    }

    private final class CentralScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handler.post(() -> handleScanResult(this, result));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            if (results == null) return;
            for (ScanResult r : results) {
                handler.post(() -> handleScanResult(this, r));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            handler.post(() -> {
                synchronized (scanLock) {
                    if (currentScanCallback != this) return;
                    currentScanCallback = null;
                    currentScanner = null;
                }
                callback.onScanFailed(ScanFailure.fromValue(errorCode));
            });
        }
    }
}
