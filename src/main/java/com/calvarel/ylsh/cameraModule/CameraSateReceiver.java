/*
 * Bridges camera mode between the phone and the connected device, in both directions.
 * Camera-screen broadcasts arriving through onReceive are turned into a switchPhoto command
 * written over BLE, and only while MBleManager reports a connection. Once initSelf has registered
 * this object with BleDataUtils, device control events come back through callDeviceContro and are
 * re-broadcast app-wide as camera intents. The receiver must be registered with the filter from
 * createIntentFilter, or neither of the two handled actions reaches onReceive.
 */
package com.calvarel.ylsh.cameraModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.ys.module.log.LogUtils;

import java.util.List;

public class CameraSateReceiver extends BroadcastReceiver implements BleInfoCallback {

    /**
     * Builds the filter listing exactly the two actions that onReceive handles.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("HryFine.com.simpleCamera.exitCamera_for_dev");
        filter.addAction("HryFine.com.simpleCamera.enterCamera_for_dev");
        return filter;
    }

    /**
     * Required before callDeviceContro can fire, since it adds this instance to the BleDataUtils
     * callback list.
     */
    public void initSelf() {
        BleDataUtils.addCallBack(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent with no action is ignored rather than compared.
        if (action == null) return;
        if ("HryFine.com.simpleCamera.exitCamera_for_dev".equals(action)) {
            LogUtils.e("退出设备上的相机模式");
            // When not connected the exit request is only logged and nothing is written to the
            // device.
            if (MBleManager.getInstance().isConnect()) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchPhoto(false));
            }
        } else if ("HryFine.com.simpleCamera.enterCamera_for_dev".equals(action)) {
            LogUtils.e("启动设备上的相机模式");
            if (MBleManager.getInstance().isConnect()) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchPhoto(true));
            }
        }
    }

    @Override
    public void callUserUpdate() {
    }

    @Override
    public void callSettingUpdate() {
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean ok) {
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
        // Only close-photo and take-photo are mapped to broadcasts; any other DeviceContro value
        // is ignored.
        if (deviceContro == DeviceContro.DEVICE_CLOSE_PHOTO) {
            MyApp.getApplication().sendBroadcast(new Intent("HryFine.com.simpleCamera.exitCamera_for_app"));
        } else if (deviceContro == DeviceContro.DEVICE_TAKE_PHOTO) {
            // Sent through the application context, so it does not depend on any activity being
            // alive.
            MyApp.getApplication().sendBroadcast(new Intent("HryFine.com.simpleCamera.takePhoto"));
        }
    }

    /**
     * Alarm lists from the device are deliberately left unhandled here.
     */
    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }
}
