package com.brirolor.blelib.callback;

import com.brirolor.blelib.data.BleDevice;

import java.util.List;

/**
 * Scan results of BleManager.scan, delivered on the main thread.
 */
public interface BleScanCallback {

    /**
     * success is false when the scan could not start (Bluetooth off, or a scan already running).
     */
    void onScanStarted(boolean success);

    /**
     * Every advertisement that passes the scan filter, repeats included.
     */
    void onLeScan(BleDevice bleDevice);

    /**
     * A device seen for the first time in this scan.
     */
    void onScanning(BleDevice result);

    /**
     * The scan ended (timeout or stopScan); the list holds each device once.
     */
    void onScanFinished(List<BleDevice> scanResultList);
}
