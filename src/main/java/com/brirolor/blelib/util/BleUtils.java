package com.brirolor.blelib.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

public final class BleUtils {
    private BleUtils() {
    }

    /**
     * Whether the phone has Bluetooth LE at all.
     */
    public static boolean isSupportBle(Context context) {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Whether the phone's Bluetooth adapter exists and is switched on.
     */
    public static boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
