/*
 * Stand-in replacement for the BLESSED library (com.welie.blessed), written for this project.
 * It contains only the members the app calls (plus the internals they need), implemented on
 * Android's Bluetooth LE API. It is not the upstream library's source.
 */
package com.welie.blessed;

import android.bluetooth.le.ScanCallback;

/**
 * Why a scan failed; values are Android's ScanCallback.SCAN_FAILED_* codes. The app only prints
 * it ({@code toString()}).
 */
public enum ScanFailure {
    ALREADY_STARTED(ScanCallback.SCAN_FAILED_ALREADY_STARTED),
    APPLICATION_REGISTRATION_FAILED(ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED),
    INTERNAL_ERROR(ScanCallback.SCAN_FAILED_INTERNAL_ERROR),
    FEATURE_UNSUPPORTED(ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED),
    OUT_OF_HARDWARE_RESOURCES(5),  // ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES (API 33 constant)
    SCANNING_TOO_FREQUENTLY(6),    // ScanCallback.SCAN_FAILED_SCANNING_TOO_FREQUENTLY (API 33 constant)
    UNKNOWN(-1);

    final int value;

    ScanFailure(int value) {
        this.value = value;
    }

    static ScanFailure fromValue(int value) {
        for (ScanFailure f : values()) {
            if (f.value == value) return f;
        }
        return UNKNOWN;
    }
}
