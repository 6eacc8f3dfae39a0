/*
 * Stand-in replacement for the BLESSED library (com.welie.blessed), written for this project.
 * It contains only the members the app calls (plus the internals they need), implemented on
 * Android's Bluetooth LE API. It is not the upstream library's source.
 */
package com.welie.blessed;

import android.bluetooth.BluetoothGattCharacteristic;

/** How a characteristic is written; maps to Android's write type and the property it needs. */
public enum WriteType {
    WITH_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BluetoothGattCharacteristic.PROPERTY_WRITE),
    WITHOUT_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);

    /** BluetoothGattCharacteristic.WRITE_TYPE_* value. */
    final int writeType;
    /** BluetoothGattCharacteristic.PROPERTY_* bit the characteristic must have. */
    final int property;

    WriteType(int writeType, int property) {
        this.writeType = writeType;
        this.property = property;
    }
}
