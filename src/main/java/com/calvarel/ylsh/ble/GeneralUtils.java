/*
 * Builds outgoing command frames for the device, each through IssuedUtil.getSendByte with a
 * CommandID command and a sub-command byte. The methods only return bytes and leave writing them
 * to the caller. Most requests carry no payload and give an 8-byte frame. The bind and pairing
 * builders also keep what they send in preferences, so one bind user id is reused across calls and
 * the latest PIN stays stored.
 */
package com.calvarel.ylsh.ble;

import android.text.TextUtils;

import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

import java.security.SecureRandom;
import java.util.UUID;

public class GeneralUtils {

    /**
     * 绑定设备
     */
    public static byte[] bandleDevice() {
        // An empty stored value means no bind id exists yet, so one is made and saved here, and
        // every later bind sends that same id.
        String bindUserId = (String) SpUtils.getData("userid_code", "");
        if (TextUtils.isEmpty(bindUserId)) {
            //生成随机id
            bindUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            SpUtils.saveData("userid_code", bindUserId);
        }
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_BANGLE_DEVICE, (byte) 0, bindUserId.getBytes());
    }

    /**
     * 解绑设备
     */
    public static byte[] unbandleDevice() {
        LogUtils.e("状态：解绑设备");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_UNBANDLE_DEVICE, (byte) 0);
    }


    /**
     * 恢复出厂设置
     */
    public static byte[] restoreFactory() {
        LogUtils.e("状态：恢复出厂设置");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_RESTORE_FACTORY, (byte) 0);
    }


    // 请求设置信息
    public static byte[] requsetSettingInfo() {
        LogUtils.e("状态：请求设置信息");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_DEVICE_SETTING, (byte) 0x00);
    }

    // 请求闹钟信息
    public static byte[] requsetAlarmClockInfo() {
        LogUtils.e("状态：请求闹钟信息");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_ALARM_CLOCK, (byte) 0x00);
    }

    // 请求设备信息
    public static byte[] requestDeviceInfo() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_DEVICE_INFO, (byte) 0x00);
    }

    /**
     * 吃药提醒
     */
    public static byte[] requestMedicationReminder() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_MEDICATION_REMINDER, (byte) 0);
    }

    public static byte[] requestDrinkReminder() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_DRINK_REMINDER, (byte) 0);
    }

    public static byte[] requestNewMessageRemindSetting() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_NEW_MESSAGE_REMIND, (byte) 0);
    }

    /**
     * Both OTA builders use command 0x13: sub-command 1 with no payload, and sub-command 2 with a
     * single payload byte of 1, which gives a 9-byte frame.
     */
    public static byte[] requestOTAInfo() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_OTA_NEW, (byte) 1);
    }

    public static byte[] requestStartOTA() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_OTA_NEW, (byte) 2, new byte[]{1});
    }

    /**
     * 久坐提醒
     */
    public static byte[] requestSedentaryRemind() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SEDENTARY_REMIND, (byte) 0);
    }

    /**
     * 省电模式开关
     */
    public static byte[] reqeustPowerSaveSwitch() {
        // The device-request builders that follow share command 0x1A and differ only in the
        // sub-command byte.
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_DEVICE_REQUEST, (byte) 7);
    }

    /**
     * 退出查找手机
     */
    public static byte[] reqeustExitFindPhone() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_DEVICE_REQUEST, (byte) 21);
    }

    /**
     * 请求支付开关
     */
    public static byte[] requestPaymentSupport() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_DEVICE_REQUEST, (byte) 5);
    }

    /**
     * 请求社交开关
     */
    public static byte[] requestSocialSupport() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_DEVICE_REQUEST, (byte) 3);
    }

    public static byte[] pairCode2device() {
        // 生成6位随机PIN码，以3字节大端格式保存并下发
        int pin = new SecureRandom().nextInt(900000) + 100000;
        // The range 100000 to 999999 keeps the PIN at six digits, and its largest value fits in 3
        // bytes, most significant first; for example, 123456 is 0x01E240 and is sent as 01 E2 40.
        byte[] pinByte = new byte[3];
        pinByte[0] = (byte) ((pin & 0xff0000) >> 16);
        pinByte[1] = (byte) ((pin & 0xff00) >> 8);
        pinByte[2] = (byte) ((pin & 0xff));
        // The PIN is saved before the frame is built, so the stored value always matches the one
        // sent.
        SpUtils.saveJsonData("BLE_PAIR_CODE", pinByte);

        LogUtils.d("pin code generated");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_BLE_PAIR_CODE, (byte) 0, pinByte);
    }


    public static void sendOTA() {
    }


}
