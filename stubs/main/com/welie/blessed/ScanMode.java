/*
 * Stand-in replacement for the BLESSED library (com.welie.blessed), written for this project.
 * It contains only the members the app calls (plus the internals they need), implemented on
 * Android's Bluetooth LE API. It is not the upstream library's source.
 */
package com.welie.blessed;

import android.bluetooth.le.ScanSettings;

/** Scan mode passed to {@link BluetoothCentralManager#setScanMode}; maps to ScanSettings. */
public enum ScanMode {
    LOW_POWER(ScanSettings.SCAN_MODE_LOW_POWER),
    BALANCED(ScanSettings.SCAN_MODE_BALANCED),
    LOW_LATENCY(ScanSettings.SCAN_MODE_LOW_LATENCY);

    /** ScanSettings.SCAN_MODE_* value. */
    final int value;

    ScanMode(int value) {
        this.value = value;
    }
}
