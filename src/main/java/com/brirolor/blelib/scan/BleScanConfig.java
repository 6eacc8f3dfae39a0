package com.brirolor.blelib.scan;

import com.brirolor.blelib.BleManager;

/**
 * What BleManager.scan looks for and how long, and whether connect asks for an automatic
 * (background) connection. The defaults: every device, 15 s, direct connection.
 */
public class BleScanConfig {
    /**
     * Names to keep (null or empty: any name); with fuzzy, a name containing one of them counts.
     */
    private String[] deviceNames = null;
    /**
     * MAC to keep (null or empty: any device).
     */
    private String deviceMac = null;
    private boolean fuzzy = false;
    private boolean autoConnect = false;
    private long scanTimeOut = BleManager.DEFAULT_SCAN_TIME;

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }
}
