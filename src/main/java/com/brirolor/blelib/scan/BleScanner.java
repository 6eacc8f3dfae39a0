/*
 * Runs at most one LE scan, whose filters and callback are stored per scan in shared fields. scan
 * starts the platform scanner with one filter per service UUID, and the platform's results are
 * posted to the main thread. There onFound applies the name and MAC filters and records each new
 * MAC once. stopLeScan, called by the time-out, by a scan failure, or by the first new match when
 * a connection is wanted, hands the collected list to onScanFinished.
 */
package com.brirolor.blelib.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.brirolor.blelib.callback.BleScanCallback;
import com.brirolor.blelib.data.BleDevice;
import com.brirolor.blelib.data.BleScanState;
import com.brirolor.blelib.util.BleLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One LE scan at a time over the adapter's BluetoothLeScanner, filtered by service UUIDs, names
 * and MAC, ended by its timeout or stopLeScan. Callbacks run on the main thread.
 */
public class BleScanner {
    private static BleScanner instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The only guard against overlapping scans; set to SCANNING only after startScan was called.
     */
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BluetoothLeScanner leScanner;
    private BleScanCallback callback;
    private String[] names;
    private String mac;
    private boolean fuzzy;
    private boolean needConnect;
    /**
     * Devices of the current scan, one per MAC in order of first sighting; cleared when a new scan
     * starts.
     */
    private final List<BleDevice> results = new ArrayList<>();

    public static synchronized BleScanner getInstance() {
        if (instance == null) {
            instance = new BleScanner();
        }
        return instance;
    }

    public BleScanState getBleScanState() {
        return scanState;
    }

    /**
     * Starts a scan. needConnect: the caller wants one device to connect to, so the scan ends at
     * the first match. timeOut in ms; 0 or less scans until stopLeScan.
     */
    public synchronized void scan(UUID[] serviceUuids, String[] names, String mac, boolean fuzzy,
                                  boolean needConnect, long timeOut, BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A second scan while one runs, or no adapter or LE scanner (as when Bluetooth is off),
        // gets onScanStarted(false) on the calling thread and nothing else.
        if (scanState == BleScanState.STATE_SCANNING || adapter == null || adapter.getBluetoothLeScanner() == null) {
            BleLog.w("scan: not started, state " + scanState);
            callback.onScanStarted(false);
            return;
        }
        this.callback = callback;
        this.names = names;
        this.mac = mac;
        this.fuzzy = fuzzy;
        this.needConnect = needConnect;
        results.clear();
        // One filter per UUID; a device passes if it matches any of them, and an empty list lets
        // every device through.
        List<ScanFilter> filters = new ArrayList<>();
        if (serviceUuids != null) {
            for (UUID uuid : serviceUuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        leScanner = adapter.getBluetoothLeScanner();
        leScanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                scanCallback);
        scanState = BleScanState.STATE_SCANNING;
        callback.onScanStarted(true);
        if (timeOut > 0) {
            // The time-out goes through stopLeScan like a manual stop, so it also reports
            // onScanFinished.
            mainHandler.postDelayed(this::stopLeScan, timeOut);
        }
    }

    /**
     * Ends the running scan and reports the devices found; does nothing when idle.
     */
    public synchronized void stopLeScan() {
        // Clears every pending post on this handler, the time-out and queued scan results
        // included, so none of them reach a later scan.
        mainHandler.removeCallbacksAndMessages(null);
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        scanState = BleScanState.STATE_IDLE;
        try {
            leScanner.stopScan(scanCallback);
        } catch (RuntimeException e) {
            BleLog.e("stopLeScan: " + e);
        }
        BleScanCallback finished = callback;
        List<BleDevice> found = new ArrayList<>(results);
        // The callback is cleared before the finish is posted, so it gets no further results; the
        // list passed on is a copy.
        callback = null;
        mainHandler.post(() -> finished.onScanFinished(found));
    }

    private boolean matches(BluetoothDevice device) {
        // The MAC must match ignoring case; when names are set, a device without a name is
        // rejected.
        if (!TextUtils.isEmpty(mac) && !mac.equalsIgnoreCase(device.getAddress())) {
            return false;
        }
        if (names == null || names.length == 0) {
            return true;
        }
        String name = device.getName();
        if (name == null) {
            return false;
        }
        for (String wanted : names) {
            // With names {"Band"}, fuzzy matching keeps "My Band 2", while exact matching keeps
            // only "Band"; the comparison is case-sensitive.
            if (fuzzy ? name.contains(wanted) : name.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results arrive on a binder thread and are moved to the main thread, where onFound
            // re-checks the state because a post may run after the scan stopped.
            mainHandler.post(() -> onFound(result));
        }

        @Override
        public void onScanFailed(int errorCode) {
            BleLog.e("onScanFailed: " + errorCode);
            // A failed scan ends like a normal one and reports the devices found so far.
            mainHandler.post(BleScanner.this::stopLeScan);
        }
    };

    private synchronized void onFound(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        if (scanState != BleScanState.STATE_SCANNING || device == null || !matches(device)) {
            return;
        }
        BleDevice bleDevice = new BleDevice(device, result.getRssi(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
        // Every matching advertisement is reported, repeats included, before the duplicate check.
        callback.onLeScan(bleDevice);
        boolean known = false;
        for (BleDevice seen : results) {
            known |= device.getAddress().equals(seen.getMac());
        }
        if (!known) {
            results.add(bleDevice);
            callback.onScanning(bleDevice);
            // A connect scan stops at its first new device, which is then the only entry in the
            // finished list.
            if (needConnect) {
                stopLeScan();
            }
        }
    }
}
