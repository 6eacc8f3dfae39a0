/*
 * Maps each settings key to a constant and back. getKey gives the number, and getSettingSuccess
 * scans values() in order to find the constant for a number. Every key listed is distinct, so the
 * scan matches at most one constant.
 */
package com.calvarel.ylsh.ble.enums;

/**
 * 设置指令（0x02）应答对应的设置项，值为 SettingIssuedUtils 中的设置 key（KEY_SETTING_*）。
 */
public enum SettingSuccess {
    SUCCESS_KEY_SETTING_SYS_TIME(0x01),
    SUCCESS_KEY_SETTING_SET_ALARM_CLOCK(0x02),
    SUCCESS_KEY_SETTING_SEDENTARY_REMIND(0x05),
    SUCCESS_KEY_SETTING_WEARING_WAY(0x06),
    SUCCESS_KEY_SETTING_NOTIFY_REMIND(0x07),
    SUCCESS_KEY_SETTING_DEVICE_BASIS(0x08),
    SUCCESS_KEY_SETTING_BASIC_HAND_BRIGHT(0x09),
    SUCCESS_KEY_SETTING_FIND_BRACELET(0x0B),
    SUCCESS_KEY_SETTING_BASIC_SLEEP_MONITORING(0x0F),
    SUCCESS_KEY_SETTING_BASIC_DISTURB_MODE(0x14),
    SUCCESS_KEY_SETTING_SET_LANGUAGE(0x15),
    //设置自动体温测量（setTemperatureAuto 的 key 24）
    SUCCESS_KEY_SETTING_SET_HEART_AUTO(0x16),
    SUCCESS_KEY_SETTING_TEMPERATURE_AUTO_TEST(0x18),
    //小时制（settingHourUnit 的 key 0x1A）
    SUCCESS_KEY_SETTING_SET_HOUR_UNIT(0x1A),
    //公英制（settingUnit 的 key 0x1B）
    SUCCESS_KEY_SETTING_SET_UNIT(0x1B),
    SUCCESS_KEY_SETTING_TEMPERATURE_UNIT(0x1E),
    //SOS 联系人（sendSosInfo 的 key 0x1F）
    SUCCESS_KEY_SETTING_SOS(0x1F),
    SUCCESS_KEY_SETTING_SET_TAKE_MEDICINE(0x20),
    SUCCESS_KEY_SETTING_DRINK_WATER(0x21),
    SUCCESS_KEY_SETTING_NEW_NOTIFY_REMIND(0x22),
    SUCCESS_PAYMENT_CODE(0x26),
    SUCCESS_SOCIAL_CODE(0x27),
    SUCCESS_SETTING_SCREENON_TIME(0x28),
    //全天抬手亮屏
    SUCCESS_KEY_SETTING_HANDBRIHT(0x3A),
    //全天勿扰
    SUCCESS_KEY_SETTING_DISTURB(0x3B);

    private final int key;

    SettingSuccess(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * @param key 设置 key（无符号）
     * @return 对应的设置项，未知 key 返回 null
     */
    public static SettingSuccess getSettingSuccess(int key) {
        // Example: key 0x1A returns SUCCESS_KEY_SETTING_SET_HOUR_UNIT. Key 0x03 is not listed, so
        // the loop finishes without a match.
        for (SettingSuccess success : values()) {
            if (success.key == key) {
                return success;
            }
        }
        // Reached for any key not in the list, so callers must handle a null result.
        return null;
    }
}
