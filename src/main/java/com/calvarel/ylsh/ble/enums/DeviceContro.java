package com.calvarel.ylsh.ble.enums;

/**
 * 设备控制指令（0x0C，key 为指令号）。BleDataUtils 直接处理查找手机、进入/退出拍照、
 * 绑定、音乐控制、同步时间等指令，其余指令经 getDeviceContro 转为本枚举交给各界面。
 */
public enum DeviceContro {
    //设备拍照（快门）
    DEVICE_TAKE_PHOTO(2),
    //设备进入拍照
    DEVICE_OPEN_PHOTO(3),
    //设备退出拍照
    DEVICE_CLOSE_PHOTO(4),
    //设备结束心率测量
    DEVICE_CLOSR_HEART_TEST(5),
    //设备结束血压测量
    DEVICE_CLOSE_BLOOD_TEST(6),
    //设备结束血氧测量
    DEVICE_CLOSE_BLOOD_OXYGEN(14),
    //设备结束体温测量
    DEVICE_CLOSE_TEMPERATURE_TEST(16);

    private final int tag;

    DeviceContro(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * @param tag 指令号（无符号）
     * @return 对应的指令，未知指令返回 null
     */
    public static DeviceContro getDeviceContro(int tag) {
        for (DeviceContro contro : values()) {
            if (contro.tag == tag) {
                return contro;
            }
        }
        return null;
    }
}
