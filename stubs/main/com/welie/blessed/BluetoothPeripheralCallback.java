/*
 * Stand-in replacement for the BLESSED library (com.welie.blessed), written for this project.
 * It contains only the members the app calls (plus the internals they need), implemented on
 * Android's Bluetooth LE API. It is not the upstream library's source.
 */
package com.welie.blessed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Per-peripheral GATT events. Subclass and override what is needed; every method is called on the
 * central's Handler.
 */
public abstract class BluetoothPeripheralCallback {

    /** Service discovery finished successfully; {@link BluetoothPeripheral#getService} now works. */
    public void onServicesDiscovered(BluetoothPeripheral peripheral) {
    }

    /** The CCC descriptor write queued by {@link BluetoothPeripheral#setNotify} completed. */
    public void onNotificationStateUpdate(BluetoothPeripheral peripheral, BluetoothGattCharacteristic characteristic, GattStatus status) {
    }

    /** A queued characteristic write completed; {@code value} is the value that was written. */
    public void onCharacteristicWrite(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
    }

    /** A notification/indication arrived, or a queued read completed. */
    public void onCharacteristicUpdate(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
    }

    /** A queued MTU request completed. */
    public void onMtuChanged(BluetoothPeripheral peripheral, int mtu, GattStatus status) {
    }
}
