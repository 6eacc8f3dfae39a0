/*
 * Byte constants for the command field, which is byte 3 of each frame IssuedUtil builds.
 * GeneralUtils and the other builders pick one constant per request and vary only the sub-command
 * byte and the payload.
 */
package com.calvarel.ylsh.ble;

/**
 * 命令 ID
 */
public class CommandID {


    /**
     * Values at or above 0x80 need the (byte) cast or a negative literal to fit a Java byte, and
     * the cast has no effect on lower values like this one.
     */
    public static final byte COMMAND_ID_OTA = (byte) 0x01;
    public static final byte COMMAND_ID_SETTING_ORDER = (byte) 0x02;    // 数据读取顺序设置
    public static final byte COMMAND_ID_BANGLE_DEVICE = (byte) 0x03; // 绑定设备
    public static final byte COMMAND_ID_UNBANDLE_DEVICE = (byte) 0x04;// 解绑设备

    public static final byte COMMAND_ID_SPORT_INFO = (byte) 0x05;
    // 重置设备
    public static final byte COMMAND_ID_RESET_DEVICE = (byte) 0x06;
    public static final byte COMMAND_ID_FACTORY_TEST = (byte) 0x07;//产测指令

    // 闹钟设置
    public static final byte COMMAND_ID_ALARM_CLOCK = (byte) 0x08;
    // 设备设置 心率检测 血氧检测等
    public static final byte COMMAND_ID_DEVICE_SETTING = 0x09;
    // 数据管理
    public static final byte COMMAND_ID_FLASH_READ = 0x0A;
    // 设备测试
    public static final byte COMMAND_ID_DEVICE_TEST = 0x0B;
    // 设备控制 顺序随意
    public static final byte COMMAND_ID_DEVICE_CONTROL = 0x0C;
    //恢复出厂设置
    public static final byte COMMAND_ID_RESTORE_FACTORY	=	0x0D;

    //手表面盘命令
    public static final byte COMMAND_ID_WATCH_FACE = 0x0F;
    // 吃药提醒
    public static final byte COMMAND_ID_MEDICATION_REMINDER = 0x10;
    // 喝水提醒
    public static final byte COMMAND_ID_DRINK_REMINDER = 0x11;
    // 新消息提醒
    public static final byte COMMAND_ID_NEW_MESSAGE_REMIND = 0x12;   //18
    // 新固件升级请求
    public static final byte COMMAND_ID_OTA_NEW = 0x13;
    //久坐提醒
    public static final byte COMMAND_ID_SEDENTARY_REMIND = 0x14;   //20

    //设备请求命令
    public static final byte COMMAND_ID_DEVICE_REQUEST = 0x1A;
    /**
     * Declared after 0x1A but lower in value, so the constants are not in numeric order and a new
     * value must be checked against the whole list for clashes.
     */
    public static final byte COMMAND_ID_GET_FEATURE	=	0x19;

    /**
     * GeneralUtils.pairCode2device sends this command with a 3-byte PIN payload and sub-command 0.
     */
    public static final byte COMMAND_ID_BLE_PAIR_CODE=0x1f;


    /**
     * A negative literal gives the same byte as (byte) 0xf0 but needs no cast.
     */
    public static final byte COMMAND_ID_FIRMWARE_QUERY	 =	-0x10;  // 0xf0
    // 读取设备信息
    public static final byte COMMAND_ID_DEVICE_INFO = (byte) 0xf3;


}
