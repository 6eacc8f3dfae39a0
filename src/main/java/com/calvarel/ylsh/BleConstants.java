package com.calvarel.ylsh;

/**
 * BLE constants shared by the connection, the data channel and the file/OTA transfers.
 * <p>
 * Commands and data go over the UART service 6E400001 (write 6E400002, notify 6E400003), which
 * MBleManager and NotifyWriteUtils name directly. Files (dials, wallpapers, contacts, firmware)
 * go over a separate OTA service; the "5610" service belongs to watches with the 5610 DFU chip.
 * All values must be valid UUID strings: they are passed to UUID.fromString.
 */
public class BleConstants {

    /**
     * OTA / file transfer service and its characteristics (OTAUtils, OTANotifyWriteUtils).
     * The write characteristic needs the Write property (MBleManager.getBluetoothGattCharacteristic
     * looks it up that way) and is written without response.
     */
    public static final String OTAServerUuid = "6E400010-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String OTAWriteUuid = "6E400011-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String OTANotifyUuid = "6E400012-B5A3-F393-E0A9-E50E24DCCA9F";

    /**
     * 5610 DFU service. A watch that lets the app read OTANotifyUuid5610 is treated as a 5610 DFU
     * target (MTU 450, notifications on this service instead of the UART one).
     */
    public static final String OTAServerUuid5610 = "6E405610-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String OTAWriteUuid5610 = "6E405611-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String OTANotifyUuid5610 = "6E405612-B5A3-F393-E0A9-E50E24DCCA9F";

    /**
     * Last battery level read from the watch (0x180F/0x2A19), in percent.
     */
    public static int battery = 0;

    /**
     * True while the legacy scanner screen is closed and the reconnect scan may run.
     */
    public static boolean isOpenReconnectScanner = true;
}
