package com.brirolor.blelib.listener;

import com.brirolor.blelib.exception.BleException;

/**
 * Connection events of BleBluetooth, delivered on the main thread.
 */
public interface BleStateListener {
    void onStartConnect();

    void onConnectFail(BleException exception);

    void onConnectSuccess();

    void onNotifyFail(BleException exception);

    /**
     * Notifications were switched on for the characteristic with this UUID.
     */
    void onNotifySuccess(String uuid);

    void onDisConnected();
}
