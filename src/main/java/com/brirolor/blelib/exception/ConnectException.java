package com.brirolor.blelib.exception;

import android.bluetooth.BluetoothGatt;

/**
 * The GATT link failed or timed out; gattStatus is the status the stack reported (or -1 for a
 * timeout).
 */
public class ConnectException extends BleException {
    private final BluetoothGatt bluetoothGatt;
    private final int gattStatus;

    public ConnectException(BluetoothGatt bluetoothGatt, int gattStatus) {
        super(ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + gattStatus);
        this.bluetoothGatt = bluetoothGatt;
        this.gattStatus = gattStatus;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public int getGattStatus() {
        return gattStatus;
    }
}
