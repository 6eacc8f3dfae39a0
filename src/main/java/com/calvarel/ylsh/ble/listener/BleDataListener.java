/*
 * Two callbacks, one for incoming values and one for write results, both keyed by characteristic
 * UUID.
 */
package com.calvarel.ylsh.ble.listener;

/**
 * 蓝牙数据监听：特征值变化（通知或读取结果）和写入完成。UUID 为大写字符串。
 */
public interface BleDataListener {

    void onChange(String uuid, byte[] value);

    void onWrite(String uuid, boolean success);
}
