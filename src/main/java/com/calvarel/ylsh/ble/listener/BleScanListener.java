/*
 * Callbacks for the scan lifecycle: start, each discovered device with its raw ScanResult, stop,
 * and failure.
 */
package com.calvarel.ylsh.ble.listener;

import android.bluetooth.le.ScanResult;

import com.welie.blessed.BluetoothPeripheral;

/**
 * 蓝牙扫描监听。
 */
public interface BleScanListener {

    void onDiscoverDevice(BluetoothPeripheral peripheral, ScanResult result);

    void onScanFail();

    void onScanStart();

    void onScanStop();
}
