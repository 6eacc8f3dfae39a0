/*
 * Decides whether Bluetooth commands may be sent: the device counts as idle only when MBleManager
 * reports a connection and NotifyWriteUtils reports the GENERAL data status, with an optional
 * toast naming the check that failed.
 */
package com.calvarel.ylsh.utils;

import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.ys.module.toast.ToastTool;

public class BleUtils {


    public static boolean isDeviceIdle() {
        // Callers without a flag get the toast by default.
        return isDeviceIdle(true);
    }

    public static boolean isDeviceIdle(boolean isShow) {
        if (!MBleManager.getInstance().isConnect()) {
            if (isShow) {
                ToastTool.showNormalShort(MyApp.getApplication(), R.string.device_unconnect_text);
            }
            return false;
        }
        // Checked only after the connection check, so an unconnected device always gets the
        // unconnected message, even during a sync.
        if (NotifyWriteUtils.getInstance().getDataStatus() != DataType.GENERAL) {
            if (isShow) {
                ToastTool.showNormalShort(MyApp.getApplication(), R.string.device_synchronous_text);
            }
            return false;
        }
        return true;
    }
}
