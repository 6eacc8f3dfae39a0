/*
 * Builds sport-sync command packets for the watch. Each builder logs its state and passes 0x05
 * plus one key constant, and for the switch one payload byte, to IssuedUtil.getSendByte. Only
 * three of the keys have builders here.
 */
package com.calvarel.ylsh.ble;

import com.ys.module.log.LogUtils;

public class SportIssuedUtil {

    public static final byte KEY_SYNC_ALL_HISTORY = 0x01;
    public static final byte KEY_SYNC_STEP_HISTORY = 0x02;
    public static final byte KEY_SYNC_SLEEP_HISTORY = 0x03;
    public static final byte KEY_SYNC_HEART_HISTORY = 0x04;
    public static final byte KEY_SYNC_BLOOD_HISTORY = 0x05;

    public static final byte KEY_REAL_TIME_STEP_SWITCH = 0x06;
    public static final byte KEY_HISTORY_START_UPDATE = 0x07;
    public static final byte KEY_HISTORY_END_UPDATE = 0x08;

    public static final byte KEY_SYNC_SLEEP_RESULT_HISTORY = 0x09;


    public static final byte KEY_SYNC_TODAY_HISTORY = 0x0A;

    public static final byte KEY_SYNC_REAL_TIME_STEP = 0x0C;


    public static byte[] syncAllHistory() {
        LogUtils.e("状态：同步所有历史数据");
        return IssuedUtil.getSendByte((byte) 0x05, KEY_SYNC_ALL_HISTORY);
    }

    public static byte[] realTimeStep(boolean isOpen) {
        LogUtils.e("状态：实时步数开关开启 == "+isOpen);
        // The switch state travels as a one-byte payload: 0x01 to open, 0x00 to close.
        return IssuedUtil.getSendByte((byte) 0x05, KEY_REAL_TIME_STEP_SWITCH, new byte[]{isOpen ? (byte) 0x01 : (byte) 0x00});
    }

    public static byte[] todayHistory() {
        LogUtils.e("状态：同步当日历史数据");
        return IssuedUtil.getSendByte((byte) 0x05, KEY_SYNC_TODAY_HISTORY);
    }

}
