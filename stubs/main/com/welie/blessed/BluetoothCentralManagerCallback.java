/*
 * Stand-in replacement for the BLESSED library (com.welie.blessed), written for this project.
 * It contains only the members the app calls (plus the internals they need), implemented on
 * Android's Bluetooth LE API. It is not the upstream library's source.
 */
package com.welie.blessed;

import android.bluetooth.le.ScanResult;

/**
 * Central-level events. Subclass and override what is needed; every method is called on the
 * Handler given to {@link BluetoothCentralManager}'s constructor.
 */
public abstract class BluetoothCentralManagerCallback {

    /** The link to {@code peripheral} is up; service discovery starts right after this. */
    public void onConnectedPeripheral(BluetoothPeripheral peripheral) {
    }

    /** A connection attempt ended without the link coming up. */
    public void onConnectionFailed(BluetoothPeripheral peripheral, HciStatus status) {
    }

    /** An established link went down (remote, local cancelConnection, or adapter off). */
    public void onDisconnectedPeripheral(BluetoothPeripheral peripheral, HciStatus status) {
    }

    /** A scan result arrived while {@link BluetoothCentralManager#scanForPeripherals()} runs. */
    public void onDiscoveredPeripheral(BluetoothPeripheral peripheral, ScanResult scanResult) {
    }

    /** BluetoothAdapter.ACTION_STATE_CHANGED: {@code state} is BluetoothAdapter.STATE_*. */
    public void onBluetoothAdapterStateChanged(int state) {
    }

    /** The scan could not start or was stopped by the stack. */
    public void onScanFailed(ScanFailure scanFailure) {
    }
}
