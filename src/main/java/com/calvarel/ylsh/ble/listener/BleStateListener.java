package com.calvarel.ylsh.ble.listener;

/**
 * 蓝牙连接状态监听（MBleManager 在主线程回调）。
 */
public interface BleStateListener {

    void onStartConnect();

    /**
     * @param message 失败状态（HciStatus 名称）
     */
    void onConnectFail(String message);

    void onConnectSuccess();

    /**
     * @param message 断开状态（HciStatus 名称）
     */
    void onDisConnected(String message);

    /**
     * @param uuid 已开启通知的特征 UUID（小写）
     */
    void onNotifySuccess(String uuid);

    void onNotifyFail(String uuid);
}
