package com.calvarel.ylsh.ble.listener;

/**
 * 手机蓝牙开关状态监听。
 */
public interface BleAdapterStateListener {

    /**
     * @param state BluetoothAdapter.STATE_*
     */
    void onStateChange(int state);
}
