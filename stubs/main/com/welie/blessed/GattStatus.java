/*
 * Stand-in replacement for the BLESSED library (com.welie.blessed), written for this project.
 * It contains only the members the app calls (plus the internals they need), implemented on
 * Android's Bluetooth LE API. It is not the upstream library's source.
 */
package com.welie.blessed;

import android.bluetooth.BluetoothGatt;

/**
 * Status of a GATT operation, from the {@code status} argument of Android's BluetoothGattCallback.
 * The app compares against {@link #SUCCESS} and prints the others.
 */
public enum GattStatus {
    SUCCESS(BluetoothGatt.GATT_SUCCESS),
    READ_NOT_PERMITTED(BluetoothGatt.GATT_READ_NOT_PERMITTED),
    WRITE_NOT_PERMITTED(BluetoothGatt.GATT_WRITE_NOT_PERMITTED),
    INSUFFICIENT_AUTHENTICATION(BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION),
    REQUEST_NOT_SUPPORTED(BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED),
    INVALID_OFFSET(BluetoothGatt.GATT_INVALID_OFFSET),
    INSUFFICIENT_AUTHORIZATION(8),        // BluetoothGatt.GATT_INSUFFICIENT_AUTHORIZATION (API 30)
    INVALID_ATTRIBUTE_VALUE_LENGTH(BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH),
    INSUFFICIENT_ENCRYPTION(BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION),
    ERROR(133),                           // the stack's generic GATT_ERROR (0x85)
    CONNECTION_CONGESTED(BluetoothGatt.GATT_CONNECTION_CONGESTED),
    FAILURE(BluetoothGatt.GATT_FAILURE),
    UNKNOWN_STATUS_CODE(0xFFFF);

    final int value;

    GattStatus(int value) {
        this.value = value;
    }

    static GattStatus fromValue(int value) {
        for (GattStatus s : values()) {
            if (s.value == value) return s;
        }
        return UNKNOWN_STATUS_CODE;
    }
}
