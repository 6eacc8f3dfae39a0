package com.brirolor.blelib.listener;

/**
 * Data from the connected device: notifications and read results, delivered on the main thread
 * to the listeners added with BleManager.addBleDataCallback.
 */
public interface BleDataListener {
    void onDataReceived(String characteristicUUID, byte[] data);
}
