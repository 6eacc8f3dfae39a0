package com.calvarel.ylsh.utils;

import java.util.Locale;

/**
 * 手机设备信息工具类
 */
public class PhoneDeviceUtil {

    /**
     * 获取当前系统语言
     *
     * @return the ISO 639 language code of the current locale, for example "zh" or "en"
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
