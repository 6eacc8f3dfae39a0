package com.calvarel.ylsh.ble.callback;

import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;

import java.util.List;

/**
 * 设备信息回调（BleDataUtils 通知所有注册的界面）。
 */
public interface BleInfoCallback {

    //用户信息更新（设备上报设置信息 0x09 之后）
    void callUserUpdate();

    //设置信息更新
    void callSettingUpdate();

    /**
     * 设置应答
     *
     * @param settingSuccess 应答的设置项，未知设置项为 null
     * @param success        设备是否设置成功
     */
    void callSettingSuccess(SettingSuccess settingSuccess, boolean success);

    /**
     * 设备控制指令（0x0C）中 BleDataUtils 未直接处理的部分，未知指令为 null
     */
    void callDeviceContro(DeviceContro deviceContro);

    //闹钟或吃药提醒列表更新
    void callAlarmclock(List<AlarmClockBean> list);
}
