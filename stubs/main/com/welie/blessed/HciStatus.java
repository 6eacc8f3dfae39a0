/*
 * Stand-in replacement for the BLESSED library (com.welie.blessed), written for this project.
 * It contains only the members the app calls (plus the internals they need), implemented on
 * Android's Bluetooth LE API. It is not the upstream library's source.
 */
package com.welie.blessed;

/**
 * Reason reported with a connection failure or disconnection: the {@code status} argument of
 * BluetoothGattCallback.onConnectionStateChange, which carries a Bluetooth HCI error code (or
 * Android's generic 133). The app only prints it ({@code toString()}).
 */
public enum HciStatus {
    SUCCESS(0x00),
    PAGE_TIMEOUT(0x04),
    AUTHENTICATION_FAILURE(0x05),
    CONNECTION_TIMEOUT(0x08),
    REMOTE_USER_TERMINATED_CONNECTION(0x13),
    REMOTE_DEVICE_TERMINATED_CONNECTION_LOW_RESOURCES(0x14),
    REMOTE_DEVICE_TERMINATED_CONNECTION_POWER_OFF(0x15),
    CONNECTION_TERMINATED_BY_LOCAL_HOST(0x16),
    LMP_RESPONSE_TIMEOUT(0x22),
    CONNECTION_TERMINATED_MIC_FAILURE(0x3D),
    CONNECTION_FAILED_ESTABLISHMENT(0x3E),
    ERROR(0x85),
    UNKNOWN_STATUS_CODE(0xFFFF);

    final int value;

    HciStatus(int value) {
        this.value = value;
    }

    static HciStatus fromValue(int value) {
        for (HciStatus s : values()) {
            if (s.value == value) return s;
        }
        return UNKNOWN_STATUS_CODE;
    }
}
