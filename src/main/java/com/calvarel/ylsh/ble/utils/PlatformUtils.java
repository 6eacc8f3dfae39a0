/*
 * Reads the saved platform code from shared preferences, giving "0" until one is stored; the
 * stored value must be a String for the cast.
 */
package com.calvarel.ylsh.ble.utils;

import com.calvarel.ylsh.sharedpreferences.SpUtils;

/**
 * 设备平台信息。
 */
public class PlatformUtils {

    /**
     * 在线表盘列表的格式 id：设备平台码（读取设备序列号 0x2A25 时保存，"4"、"3"、"7"、"8"），
     * 未读到时为 "0"。
     */
    public static String getFormatId() {
        return (String) SpUtils.getData("key_platform_code", "0");
    }
}
