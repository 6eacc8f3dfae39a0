package com.brirolor.blelib.data;

import android.bluetooth.BluetoothDevice;

/**
 * A scanned (or directly addressed) device with the signal strength and raw advertisement it was
 * seen with.
 */
public class BleDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * The device's MAC address, or null without a device.
     */
    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * The raw advertisement bytes; empty when the device was not scanned.
     */
    public byte[] getScanRecord() {
        return scanRecord == null ? new byte[0] : scanRecord;
    }
}
